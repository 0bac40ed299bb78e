/*
 * Binds one book header row in a book catalog list. The holder looks up its cover, name, author
 * and amount views once at construction, and bind fills them from a Data item whose book may be
 * absent.
 */
package com.solvilix.news.reading.catalog.renderer

import android.view.View
import android.widget.TextView
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem

/**
 * 书籍目录页面的书籍信息 Renderer
 */
class BookCatalogBookInfoRenderer(itemView: View, private val imageLoader: ImageLoader): BaseViewHolder<BookCatalogBookInfoRenderer.Data, Any>(itemView) {

    private val coverView = findViewById(R.id.iv_book_catalog_book_cover) as BookCoverView
    private val nameEnView = findViewById(R.id.tv_book_catalog_book_name_en) as TextView
    private val nameCnView = findViewById(R.id.tv_book_catalog_book_name_cn) as TextView
    private val authorView = findViewById(R.id.tv_book_catalog_author) as TextView
    private val amountView = findViewById(R.id.tv_book_catalog_amount) as TextView

    override fun bind(data: Data) {
        // A row without a book binds nothing, so none of the views below are touched.
        val book = data.book ?: return
        // Only the first cover URL is requested, and the shaped placeholder shows until it loads.
        imageLoader.loadFirstUrl(book.coverUrls)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(coverView.imageView)
        coverView.updateState(book.isEnLanguage, data.displayLanguage, false)
        nameEnView.text = book.nameEn
        nameCnView.text = book.nameCn
        // Authors are listed by their Chinese names, joined with commas.
        authorView.text = book.authors.joinToString(",") { it.nameCn }
        // The English name line is shown only for English-language books; otherwise GONE removes
        // it from the layout.
        nameEnView.visibility = if (book.isEnLanguage) View.VISIBLE else View.GONE

        // The same amount fills both format arguments of the string resource.
        amountView.text = context.getString(R.string.book_detail_catalog_amount, data.amount, data.amount)
    }

    class Data(viewType: Int): ListItem(viewType) {

        var book: Book? = null
        var amount = 0
        var displayLanguage = false
        var selected = false
    }
}
