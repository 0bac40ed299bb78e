/*
 * Lays a full-page black picture over the activity's content view and loads the address into it
 * with Glide. The view is built on the first show and then only hidden and shown again.
 * handleBackPressed hides it and tells the caller whether the key was used.
 */
package com.solvilix.biz.base.preview

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows a picture over the whole page; a tap or the back key closes it.
 */
class ImagePreviewer(private val activity: Activity) {

    private var imageView: ImageView? = null

    fun show(url: String) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Built only once, so later calls reuse this view and never add a second one to the
        // content.
        val view = imageView ?: ImageView(activity).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { handleBackPressed() }
            content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            imageView = this
        }
        view.visibility = View.VISIBLE
        Glide.with(view).load(url).into(view)
    }

    fun show(urls: Array<String>, index: Int) = show(urls[index])

    /** Closes the picture; false when none is shown. */
    fun handleBackPressed(): Boolean {
        val view = imageView ?: return false
        if (view.visibility != View.VISIBLE) return false
        view.visibility = View.GONE
        return true
    }
}
