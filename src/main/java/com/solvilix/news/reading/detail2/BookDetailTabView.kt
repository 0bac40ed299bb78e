/*
 * Shows each IndexedLabel in the book detail tab strip as a TextView whose selected state and bold
 * weight follow item.selected. A click passes the item's position and index to the optional
 * onTabClick callback, then notifies the click tracker.
 */
package com.solvilix.news.reading.detail2

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.ui.cview.tl.TabAdapter
import bookgroup.IndexedLabel

class BookDetailTabView(context: Context, private val onTabClick: ((position: Int, max: Int) -> Unit)?) : TabAdapter<IndexedLabel>(context) {

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.item_book_detail_tab, parent, false)
    }

    override fun bindView(view: View, item: IndexedLabel?) {
        if (item == null) return

        // The cast needs item_book_detail_tab's root to be a TextView; any other root throws
        // ClassCastException.
        val textView = (view as TextView)
        textView.text = item.text
        textView.isSelected = item.selected
        textView.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
        // The position and index are read into locals here, so the listener reports the values the
        // item held when it was bound.
        val position = item.position
        val max = item.index
        textView.setOnClickListener {
            onTabClick?.invoke(position, max)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
