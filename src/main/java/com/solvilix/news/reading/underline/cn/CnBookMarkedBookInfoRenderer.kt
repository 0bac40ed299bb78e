/*
 * Binds the book summary row of the marked-sentence list. It shows the cover, Chinese name,
 * authors and a formatted count, all taken from a BookInfoData that the list activity fills and
 * hands to the loader.
 */
package com.solvilix.news.reading.underline.cn

import android.view.View
import android.widget.TextView
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem
import app.ext.CountFormatter

class CnBookMarkedBookInfoRenderer(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<CnBookMarkedBookInfoRenderer.BookInfoData, CnBookMarkedListAdapter.SentenceClickListener>(itemView) {

    private val coverView: BookCoverView = findViewById(R.id.iv_cn_book_marked_book_cover)
    private val nameCnView: TextView = findViewById(R.id.tv_cn_book_marked_book_name_cn)
    private val authorView: TextView = findViewById(R.id.tv_cn_book_marked_author)
    private val amountView: TextView = findViewById(R.id.tv_cn_book_marked_amount)

    /**
     * Does nothing when no book is set, so the views keep whatever they showed before; authors are
     * joined without spaces, so two authors come out as "A,B".
     */
    override fun render(data: BookInfoData) {
        val book = data.book ?: return
        imageLoader.loadFirstUrl(book.coverUrls)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(coverView.imageView)
        coverView.updateState(data.book?.isEnLanguage == true, data.displayLanguage)
        nameCnView.setText(book.nameCn)
        authorView.text = book.authors.joinToString(",") { it.nameCn }
        amountView.text = CountFormatter.formatCountSpan(data.amount.toString())
    }

    /**
     * Mutable row model with the id given at construction; the activity sets book and the language
     * flag from its intent.
     */
    class BookInfoData(id: Int) : ListItem(id) {
        var book: Book? = null
        var displayLanguage: Boolean = false
        var amount: Int = 0
    }
}
