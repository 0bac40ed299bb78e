/*
 * Shows a topic cover image whose row height follows the image's aspect ratio. Each render first
 * resets the placeholder and clears the holder's previous Glide target, so a late bitmap from an
 * earlier item cannot land in a recycled row. When the bitmap arrives, the view's height is set
 * from its own width and the bitmap's height-to-width ratio.
 */
package com.solvilix.news.reading.topic.renderer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.news.R
import recycler.BaseViewHolder
import recycler.ListItem
import app.reading.topic.TopicRendererAdapter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class TopicCoverRenderer(itemView: View) :
    BaseViewHolder<TopicCoverRenderer.TopicCoverData, TopicRendererAdapter.TopicRendererListener>(
        itemView
    ) {
    /**
     * The item view itself must be an ImageView; any other root makes this cast throw.
     */
    private val imageView: ImageView = itemView as ImageView
    private val requestManager: RequestManager = Glide.with(context)
    private var currentTarget: CustomTarget<Bitmap>? = null

    override fun render(data: TopicCoverData) {
        imageView.setImageResource(R.drawable.img_place_holder)

        // Clearing the previous target cancels its request before a new one is started for the new
        // URL.
        currentTarget?.let { requestManager.clear(it) }
        currentTarget = requestManager.asBitmap().load(data.url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Scale the view height to keep the image's aspect ratio
                    val width = resource.width
                    val height = resource.height
                    val ratio = height * 1.0f / width
                    val layoutParams = imageView.layoutParams
                    // For example, a 1000x500 bitmap gives a ratio of 0.5, so a view 720 pixels
                    // wide gets a height of 360.
                    layoutParams.height = (imageView.width * ratio).toInt()
                    imageView.setImageBitmap(resource)
                }

                // Does nothing when Glide clears the target; the view keeps whatever image was
                // last set.
                override fun onLoadCleared(drawable: Drawable?) {}
            })
    }

    open class TopicCoverData(ord: Int) : ListItem(ord) {
        lateinit var url: String
    }
}
