/*
 * Lists a book's vocabulary words with a ranked hot icon, the word in a bold font, how many users
 * added it and its first sense. The owner sets the collapsed flag through setCollapsed and then
 * refreshes the list. getItemCount caps the rows shown by that flag, however many words are
 * stored. Storage, getItem and click handling come from BaseListAdapter.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.news.R
import com.solvilix.news.common.model.BookVocab
import app.font.FontLoader
import recycler.BaseListAdapter
import kotlin.math.min

class WordsAdapter (context: Context): BaseListAdapter<WordsAdapter.WordViewHolder, BaseListAdapter.ItemClickListener, BookVocab>(context) {

    /**
     * Starts collapsed. Changing it does not notify the adapter, so the caller must refresh the
     * list afterwards.
     */
    private var collapsed = true
    /**
     * Loaded once per adapter and reused for every bound word.
     */
    private val typeface: Typeface = FontLoader.loadFont(context, R.font.inter_bold)
    /**
     * Ten icons, one per position. The expanded cap of ten in getItemCount keeps every bound
     * position inside this array.
     */
    private val hotIcons = arrayOf(
        R.drawable.icon_book_detail_words_hot_1,
        R.drawable.icon_book_detail_words_hot_2,
        R.drawable.icon_book_detail_words_hot_3,
        R.drawable.icon_book_detail_words_hot_4,
        R.drawable.icon_book_detail_words_hot_5,
        R.drawable.icon_book_detail_words_hot_6,
        R.drawable.icon_book_detail_words_hot_7,
        R.drawable.icon_book_detail_words_hot_8,
        R.drawable.icon_book_detail_words_hot_9,
        R.drawable.icon_book_detail_words_hot_10
    )

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
    }

    // Collapsed shows at most three words, expanded at most ten.
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // With 7 words, this returns 3 when collapsed and 7 when expanded; with 15 words expanded,
        // it returns 10.
        return if (collapsed) min(itemCount, 3) else min(itemCount, 10)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        val wordVocab = getItem(position)
        // The icon depends only on position, so it is set even when the item is null.
        holder.indexImage.setImageResource(hotIcons[position])

        wordVocab ?.let {
            holder.wordView.text = it.word
            holder.wordView.typeface = typeface
            holder.personAmountView.text = "${it.usersNum} 人已添加"
            val sense = it.senses?.firstOrNull()
            // With no senses, the definition is empty. Otherwise it is the first sense's part of
            // speech and Chinese definition joined by one space.
            holder.definitionView.text = sense?.run {
                "${sense.pos} ${sense.definitionCn}"
            } ?: ""
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): WordViewHolder {
        return WordViewHolder(layoutInflater.inflate(R.layout.item_book_detail_words_item, viewGroup, false))
    }

    class WordViewHolder(itemView: View) : BaseListAdapter.ItemViewHolder<BaseListAdapter.ItemClickListener>(itemView) {
        val indexImage: ImageView = findViewById(R.id.iv_book_detail_words_item_index)
        val wordView: TextView = findViewById(R.id.tv_book_detail_words_item_word)
        val personAmountView: TextView = findViewById(R.id.tv_book_detail_words_item_person_amount)
        val definitionView: TextView = findViewById(R.id.tv_book_detail_words_item_word_defn)
    }


}
