/*
 * Binds one marked sentence per row: an optional voted sticker icon, the sentence in a font loaded
 * once, an optional translation, the source, and how many users marked it. Rows are inflated from
 * a single layout, and clicks go through the base list adapter's item listener.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.font.FontLoader
import com.solvilix.bays4.Bays4Handler
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter
import recycler.BaseListAdapter.ItemClickListener
import recycler.BaseListAdapter.ItemViewHolder

class StickerMarkedSentenceAdapter(
    context: Context,
    private val imageLoader: ImageLoader
) : BaseListAdapter<StickerMarkedSentenceAdapter.MarkedSentenceViewHolder, ItemClickListener, MarkedSentenceWithUser>(context) {

    /**
     * Loaded once per adapter and set on each bound row.
     */
    private val typeface: Typeface = FontLoader.loadFont(context, R.font.lora_medium)

    override fun onBindViewHolder(vh: MarkedSentenceViewHolder, idx: Int) {
        // Returns without binding when no item exists at idx.
        val data = getItem(idx) ?: return

        // The icon is shown and loaded only when a sticker was voted; otherwise it leaves the
        // layout.
        if (data.votedSticker != null) {
            vh.stickerIcon.visibility = View.VISIBLE
            imageLoader.loadUrl(data.votedSticker.imageUrl).into(vh.stickerIcon)
        } else {
            vh.stickerIcon.visibility = View.GONE
        }
        vh.sentenceText.typeface = typeface
        vh.sentenceText.text = data.sourceContent
        // A null or empty translation hides the line; otherwise the text is passed through
        // Bays4Handler.convert first.
        if (TextUtils.isEmpty(data.translation)) {
            vh.translationText.visibility = View.GONE
        } else {
            vh.translationText.visibility = View.VISIBLE
            vh.translationText.text = Bays4Handler.convert(data.translation)
        }
        // Fixed label texts, for example source "X" gives "来源 | X" and 5 marks give "5 人划线".
        vh.sourceText.text = "来源 | ${data.sourceName}"
        vh.amountText.text = "${data.markedNum} 人划线"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): MarkedSentenceViewHolder {
        return MarkedSentenceViewHolder(
            inflater.inflate(
                R.layout.item_book_detail_marked_item_marked_sentence,
                parent,
                false
            )
        )
    }

    /**
     * Views looked up once per holder and filled in on each bind.
     */
    class MarkedSentenceViewHolder(itemView: View) : ItemViewHolder<ItemClickListener>(itemView) {

        val stickerIcon: ImageView = findViewById(R.id.iv_book_detail_sticker_icon)
        val sentenceText: TextView = findViewById(R.id.tv_book_detail_marked_sentence)
        val translationText: TextView = findViewById(R.id.tv_book_detail_marked_sentence_translation)
        val sourceText: TextView = findViewById(R.id.tv_book_detail_marked_sentence_source)
        val amountText: TextView = findViewById(R.id.tv_book_detail_marked_user_amount)
    }
}
