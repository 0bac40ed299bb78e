/*
 * Shows the vocabulary section of the book detail list with a fold and expand toggle. The row's
 * WordsSection holds the expanded state. bind copies that state into the WordsAdapter's collapsed
 * flag and the button's selected state. A toggle flips the flag and asks the callback to redraw
 * this row through onItemChanged. Taps on words are forwarded as article clicks with the word's
 * location.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.common.model.BookVocab
import com.solvilix.news.reading.detail2.BookDetailAdapter
import recycler.BaseViewHolder

class WordsSectionHolder(itemView: View) :
    BaseViewHolder<WordsSectionHolder.WordsSection, BookDetailAdapter.BookDetailCallback>(itemView) {
    private val wordsAdapter = WordsAdapter(context)
    private val recyclerView: RecyclerView = findViewById(R.id.rv_book_detail_item_words)
    private val expandButton: TextView = findViewById(R.id.tv_book_detail_item_words_expand_btn)

    init {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = wordsAdapter
        wordsAdapter.setItemClickListener { position ->
            val vocab = wordsAdapter.getItem(position)
            callback?.onArticleClick(
                articleId = vocab?.articleId,
                paragraphId = vocab?.paragraphId,
                sentenceId = vocab?.sentenceId,
                word = vocab?.word
            )
        }

        expandButton.isSelected = false
    }

    override fun bind(data: WordsSection) {
        wordsAdapter.setCollapsed(!data.isExpanded)
        expandButton.isSelected = data.isExpanded
        val items = wordsAdapter.items
        // Words are loaded into the inner adapter only while it is empty. Once it holds items,
        // later binds only refresh it so the new collapsed flag takes effect.
        if (items == null || items.isEmpty()) {
            wordsAdapter.items = data.words
        } else {
            wordsAdapter.notifyDataSetChanged()
        }

        // The listener is set again on every bind so that it captures the WordsSection currently
        // bound. The button text changes only here, while bind sets only the selected state.
        expandButton.setOnClickListener {
            data.isExpanded = !data.isExpanded
            expandButton.setText(if (data.isExpanded) R.string.book_detail_fold else R.string.book_detail_expand)
            callback?.onItemChanged(layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The protected constructor and the private setter mean that words can only be assigned from
     * inside WordsSection.
     */
    class WordsSection protected constructor() : IndexedData(0) {
        var words: List<BookVocab>? = null
            private set
        var isExpanded: Boolean = false
    }
}
