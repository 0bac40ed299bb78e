/*
 * Binds marked sentences to the rows of the inner list in the CN marked section. BaseListAdapter
 * supplies item storage, getItem and the click listener. This class only inflates the row layout
 * and fills its three text views.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import recycler.BaseListAdapter

class MarkedSentenceAdapter (context: Context): BaseListAdapter<MarkedSentenceAdapter.MarkedSentenceViewHolder, BaseListAdapter.ItemClickListener, MarkedSentenceWithUser>(context) {

    override fun onBindViewHolder(holder: MarkedSentenceViewHolder, position: Int) {
        // A null item at this position leaves the recycled views showing the text they held
        // before.
        getItem(position)?.let {
            holder.sentenceView.text = it.sourceContent
            // A null sourceName is interpolated as the text null after the fixed prefix.
            holder.sourceView.text = "来源 | ${it.sourceName}"
            // The count is shown as is before the fixed suffix, so markedNum 12 is displayed as 12
            // followed by that suffix.
            holder.markedAmountView.text = "${it.markedNum} 人划线"
        }

    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): MarkedSentenceViewHolder {
        return MarkedSentenceViewHolder(layoutInflater.inflate(R.layout.item_book_detail_cn_marked_item_marked_sentence, viewGroup, false))
    }

    class MarkedSentenceViewHolder(itemView: View) : BaseListAdapter.ItemViewHolder<BaseListAdapter.ItemClickListener>(itemView) {
        val sentenceView: TextView = findViewById(R.id.tv_book_detail_marked_sentence_cn)
        val sourceView: TextView = findViewById(R.id.tv_book_detail_marked_sentence_source)
        val markedAmountView: TextView = findViewById(R.id.tv_book_detail_marked_user_amount)
    }

}
