/*
 * Binds the book summary at the top of the progress list: cover image, names, authors and a
 * formatted count. HeaderData holds the book, the count and a highlight flag, and a single render
 * pass reads all three.
 */
package com.solvilix.news.reading.detail2.progress

import android.view.View
import android.widget.TextView
import app.ext.CountFormatter
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem

class BookReadingProgressHeaderRenderer(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<BookReadingProgressHeaderRenderer.HeaderData, BookReadingProgressAdapter.ProgressItemListener>(
    itemView
) {

    private var coverView: BookCoverView = findViewById(R.id.iv_reading_progress_book_cover)
    private var nameEnView: TextView = findViewById(R.id.tv_reading_progress_book_name_en)
    private var nameCnView: TextView = findViewById(R.id.tv_reading_progress_book_name_cn)
    private var authorView: TextView = findViewById(R.id.tv_reading_progress_author)
    private var amountView: TextView = findViewById(R.id.tv_reading_progress_amount)

    override fun render(data: HeaderData) {
        // Without a book nothing is rebound, so a recycled holder keeps the previous book's views.
        val book = data.book ?: return
        imageLoader.loadFirstUrl(book.coverUrls)
            .placeholder(R.drawable.bg_shape_placeholder)
            .into(coverView.imageView)

        // Equal to book.isEnLanguage here, since book is already non-null; together with
        // isHighlighted it selects the cover's state.
        val isEnLanguage = data.book?.isEnLanguage ?: false
        coverView.updateState(isEnLanguage, data.isHighlighted)

        nameEnView.text = book.nameEn
        nameCnView.text = book.nameCn
        // The English name view appears only for English-language books, though its text is set
        // either way.
        nameEnView.visibility = if (book.isEnLanguage) View.VISIBLE else View.GONE
        // Authors' Chinese names are joined by commas, so authors A and B give "A,B"; a null list
        // leaves the text null.
        authorView.text = book.authors?.joinToString(",") { it.nameCn }
        amountView.text = CountFormatter.formatCountSpan(data.amount.toString())
    }

    class HeaderData(viewType: Int) : ListItem(viewType) {
        var book: Book? = null
        var amount: Int = 0
        var isHighlighted: Boolean = false
    }
}
