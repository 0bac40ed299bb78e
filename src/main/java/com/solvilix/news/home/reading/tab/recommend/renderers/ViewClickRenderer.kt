/*
 * A holder whose only job is to call onNextPage on its ReadingHomeView listener when the view is
 * clicked; bind does nothing, so any ListItem can be used with it.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers

import android.view.View
import app.reading.home.ReadingHomeAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class ViewClickRenderer(itemView: View) :
    BaseViewHolder<ListItem, ReadingHomeAdapter.ReadingHomeView>(itemView) {
    init {
        itemView.setOnClickListener {
            listener?.onNextPage()
        }
    }

    override fun bind(data: ListItem) {
    }
}
