/*
 * Shows one plain text entry of the book detail list by writing the item's text into the row view.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import android.widget.TextView
import com.solvilix.news.reading.detail2.BookDetailAdapter
import recycler.BaseViewHolder

class PlainTextHolder(itemView: View) :
    BaseViewHolder<PlainTextHolder.PlainTextItem, BookDetailAdapter.BookDetailCallback>(itemView) {
    /**
     * The row's root view must be a TextView, or this cast fails when the holder is created.
     */
    private val textView = this.itemView as TextView

    override fun bind(data: PlainTextItem) {
        textView.text = data.text
    }

    class PlainTextItem(viewType: Int) : IndexedData(viewType) {
        var text: String = ""
    }
}
