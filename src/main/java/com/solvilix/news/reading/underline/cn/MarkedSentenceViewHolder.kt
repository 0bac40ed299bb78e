/*
 * Renders one marked sentence row with its text, source label and marking count. A tap becomes
 * onSentenceClick, carrying the sentence's ids and names.
 */
package com.solvilix.news.reading.underline.cn

import android.view.View
import android.widget.TextView
import com.solvilix.news.R
import recycler.BaseViewHolder

class MarkedSentenceViewHolder(itemView: View) :
    BaseViewHolder<MarkedSentenceItem, CnBookMarkedListAdapter.SentenceClickListener>(itemView) {

    private val contentView: TextView =
        findViewById(R.id.tv_cn_book_marked_sentence_cn)
    private val sourceView: TextView =
        findViewById(R.id.tv_cn_book_marked_sentence_source)
    private val amountView: TextView =
        findViewById(R.id.tv_cn_book_marked_user_amount)

    override fun render(data: MarkedSentenceItem) {
        // A null sentence ends binding early, so neither the texts nor the click listener are
        // updated for that item.
        val sentence = data.sentence ?: return
        contentView.text = sentence.sourceContent
        sourceView.text = "来源 | ${sentence.sourceName}"
        amountView.text = "${sentence.markedNum} 人划线"
        itemView.setOnClickListener {
            // The sentence is fetched when tapped rather than captured from render; without a
            // voted sticker, stickerName falls back to a fixed label.
            val current = data.sentence
            listener?.onSentenceClick(
                bookId = current?.bookId,
                articleId = current?.articleId,
                chapterId = current?.paragraphId,
                sentenceIds = current?.sentenceIds,
                bookName = current?.bookName,
                articleName = current?.sourceName,
                content = current?.sourceContent,
                stickerName = current?.votedSticker?.name ?: "其他"
            )
        }
    }
}
