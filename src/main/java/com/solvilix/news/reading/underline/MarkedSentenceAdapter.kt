/*
 * Binds marked sentences to list rows, showing an optional sticker icon, the sentence in a Lora
 * font, its converted translation, its source and how many users marked it. Row 0 gets a header
 * layout: getItemViewType tags it, and createItemViewHolder picks the layout from that tag.
 */
package com.solvilix.news.reading.underline

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.bays4.Bays4Handler
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.misc.image.ImageLoader
import app.font.FontLoader
import recycler.BaseListAdapter

class MarkedSentenceAdapter(context: Context, private val imageLoader: ImageLoader) :
    BaseListAdapter<MarkedSentenceAdapter.MarkedSentenceViewHolder, BaseListAdapter.ItemClickListener, MarkedSentenceWithUser>(
        context
    ) {

    /**
     * Loaded once per adapter and reused for every bound row.
     */
    private val typeface: Typeface = FontLoader.loadFont(context, R.font.lora_medium)

    override fun onBindViewHolder(holder: MarkedSentenceViewHolder, position: Int) {
        val markedSentence = getItem(position)
        // A null item leaves a recycled row showing whatever it was last bound to.
        markedSentence?.let {
            if (it.votedSticker != null) {
                holder.iconView.visibility = View.VISIBLE
                imageLoader.loadUrl(it.votedSticker.imageUrl)
                    .into(holder.iconView)
            } else {
                // GONE rather than INVISIBLE, so rows without a sticker leave no gap for the icon;
                // setting it here also undoes VISIBLE left over from a recycled row.
                holder.iconView.visibility = View.GONE
            }
            holder.sentenceView.typeface = typeface
            holder.sentenceView.text = it.sourceContent
            // Only the translation passes through Bays4Handler.convert; sourceContent is shown as
            // is.
            holder.translationView.text = Bays4Handler.convert(it.translation)
            holder.sourceView.text = "来源 | ${it.sourceName}"
            // For a markedNum of 12, this shows "12 人划线".
            holder.amountView.text = "${it.markedNum} 人划线"
        }
    }

    override fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): MarkedSentenceViewHolder {
        val root: View
        // The first row uses the header layout
        if (viewType == 0) {
            root = inflater.inflate(R.layout.item_book_marked_item_marked_sentence_header, parent, false)
        } else {
            root = inflater.inflate(R.layout.item_book_marked_item_marked_sentence, parent, false)
        }
        return MarkedSentenceViewHolder(root)
    }

    override fun getItemViewType(position: Int): Int {
        // Returns 0 only for position 0 and 1 for every later row; createItemViewHolder relies on
        // exactly these two values.
        return if (position == 0) 0 else 1
    }

    class MarkedSentenceViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>(itemView) {
        /**
         * Each lookup runs once when the holder is created, so both the header layout and the
         * normal row layout need all five of these ids.
         */
        val iconView: ImageView = findViewById(R.id.iv_book_detail_sticker_icon)
        val sentenceView: TextView = findViewById(R.id.tv_book_detail_marked_sentence)
        val translationView: TextView = findViewById(R.id.tv_book_detail_marked_sentence_translation)
        val sourceView: TextView = findViewById(R.id.tv_book_detail_marked_sentence_source)
        val amountView: TextView = findViewById(R.id.tv_book_detail_marked_user_amount)
    }
}
