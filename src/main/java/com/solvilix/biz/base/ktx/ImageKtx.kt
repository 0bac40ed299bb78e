package com.solvilix.biz.base.ktx

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image loading of the course screens.
 */
object ImageKtx {

    /**
     * Loads the url into the view; a null or blank url clears it.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }
}
