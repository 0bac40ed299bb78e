/*
 * Shows a list of marked sentences inside one row of the book detail list and turns taps into
 * callback calls. The holder owns a MarkedSentenceAdapter that fills the inner RecyclerView. Each
 * bind hands the row's sentence list to that adapter. A tap on a sentence is looked up by position
 * and forwarded as a hot-mark click, and a tap on the expand button is forwarded as a list click.
 * Both go through the holder's callback, so they do nothing while it is null.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.reading.detail2.BookDetailAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class CnMarkedHolder(itemView: View) :
    BaseViewHolder<CnMarkedHolder.CnMarkedItem, BookDetailAdapter.BookDetailCallback>(itemView) {
    private val recyclerView: RecyclerView = findViewById(R.id.rv_book_detail_item_cn_marked)
    private val expandButton: View = findViewById(R.id.tv_book_detail_item_cn_marked_btn)
    private val adapter = MarkedSentenceAdapter(context)

    init {
        (recyclerView.layoutManager as LinearLayoutManager).initialPrefetchItemCount = 2
        recyclerView.setItemViewCacheSize(2)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        expandButton.setOnClickListener {
            callback?.onCnMarkedListClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        adapter.setItemClickListener { position ->
            val markSentenceItem = adapter.getItem(position)
            // getItem can return null, so every field is passed as nullable, and sourceEnglish is
            // always null. When the voted sticker or its name is null, the fixed fallback label is
            // sent as the sticker name.
            callback?.onHotMarkClick(
                bookId = markSentenceItem?.bookId,
                articleId = markSentenceItem?.articleId,
                paragraphId = markSentenceItem?.paragraphId,
                sentenceIds = markSentenceItem?.sentenceIds,
                bookName = markSentenceItem?.bookName,
                sourceName = markSentenceItem?.sourceName,
                sourceEnglish = null,
                sourceChinese = markSentenceItem?.sourceContent,
                stickerName = markSentenceItem?.votedSticker?.name ?: "其他"
            )
        }
    }

    override fun bind(data: CnMarkedItem) {
        // Each bind replaces the inner adapter's whole list with this row's sentences, and a null
        // list is passed through as is.
        adapter.items = data.sentences
    }

    class CnMarkedItem(viewType: Int) : ListItem(viewType) {
        /**
         * Null until the code building the row assigns it.
         */
        var sentences: List<MarkedSentenceWithUser>? = null
    }
}
