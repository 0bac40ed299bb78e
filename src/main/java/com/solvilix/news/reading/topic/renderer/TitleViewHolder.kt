/*
 * Shows a title row whose root view is itself a TextView. bind copies TitleData.title into that
 * view.
 */
package com.solvilix.news.reading.topic.renderer

import android.view.View
import android.widget.TextView
import recycler.BaseViewHolder
import recycler.ListItem
import app.reading.topic.TopicRendererAdapter

class TitleViewHolder(
    itemView: View
) : BaseViewHolder<TitleViewHolder.TitleData, TopicRendererAdapter.TopicRendererListener>(itemView) {

    /**
     * The cast runs at construction, so a root view that is not a TextView fails when the holder
     * is created rather than when it is bound.
     */
    private val titleView = itemView as TextView

    override fun bind(data: TitleData) {
        titleView.text = data.title
    }

    open class TitleData(id: Int) : ListItem(id) {
        /**
         * This must be set before bind, or reading it throws UninitializedPropertyAccessException.
         */
        lateinit var title: String
    }

}
