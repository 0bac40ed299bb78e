/*
 * Shows a fixed tip image in the topic renderer list. The item data carries only an id, so bind
 * loads the same drawable resource into the holder's root view every time.
 */
package com.solvilix.news.reading.topic.renderer

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.biz.common.glide.GlideRequestHelper
import com.solvilix.news.R
import recycler.BaseViewHolder
import recycler.ListItem
import app.reading.topic.TopicRendererAdapter

class TipViewHolder(
    itemView: View,
): BaseViewHolder<TipViewHolder.TipData, TopicRendererAdapter.TopicRendererListener>(itemView) {

    private val glideManager: RequestManager = Glide.with(getContext())

    /**
     * The data is nullable and ignored here. The root view must be an ImageView, or the cast below
     * throws ClassCastException when bind runs.
     */
    override fun bind(data: TipData?) {
        GlideRequestHelper.with(glideManager)
            .target(itemView as ImageView)
            .resource(R.drawable.img_topic_detail_tip)
            .start()
    }

    open class TipData(id: Int) : ListItem(id)

}
