/*
 * Hosts the related-books section of the detail list with a nested grid that shows GroupBookItem
 * entries through BookDetailBookAdapter. bind swaps the adapter's data. A cell click is resolved
 * back to its item and forwarded to the detail callback as a book id and name.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.BookDetailAdapter
import app.ext.dimenToPixelSize
import plan.GridSpacingDecoration
import recycler.BaseViewHolder
import bookgroup.GroupBookItem

class BookSectionViewHolder(itemView: View, imageLoader: ImageLoader) :
    BaseViewHolder<BookSectionViewHolder.BookSectionData, BookDetailAdapter.BookDetailCallback?>(itemView) {

    private val recyclerView: RecyclerView = findViewById(R.id.rv_book_detail_item_book)
    private val bookAdapter = BookDetailBookAdapter(getContext(), imageLoader)

    /**
     * This cast assumes the layout gives the inner RecyclerView a GridLayoutManager; any other
     * manager makes it throw.
     */
    init {
        (recyclerView.layoutManager as GridLayoutManager).initialPrefetchItemCount = 4
        val spanGap = getContext().dimenToPixelSize(R.dimen.margin6)
        val topGap = getContext().dimenToPixelSize(R.dimen.margin8)
        recyclerView.addItemDecoration(GridSpacingDecoration(spanGap, topGap, 0, 0));
        // With nested scrolling off, the outer detail list does the scrolling. The view cache of
        // four matches the prefetch count of four.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(4)

        recyclerView.adapter = bookAdapter
        bookAdapter.setListener { position -> onBookClicked(position) }
    }

    private fun onBookClicked(position: Int) {
        // Each guard returns silently, so a click does nothing when there is no item at that
        // position or no callback is attached.
        val item = bookAdapter.getItem(position) ?: return
        val callback = getCallback() ?: return
        // Binding tolerates a null book, and clicking such an item is ignored here.
        val book = item.book ?: return
        callback.onRelatedBookClick(book.bookId, book.nameCn)
    }


    override fun bind(data: BookSectionData) {
        bookAdapter.setData(data.items)
    }

    class BookSectionData(index: Int) : IndexedData(index) {
        var items: List<GroupBookItem>? = null
    }
}
