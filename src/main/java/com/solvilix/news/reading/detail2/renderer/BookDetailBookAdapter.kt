/*
 * Binds book entries into grid cells that show a cover image, language and audio badges, the
 * Chinese name and the author list. The base list adapter supplies items by position and handles
 * clicks; this class only inflates the cell layout and fills it.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter
import bookgroup.GroupBookItem

class BookDetailBookAdapter(context: Context, private val imageLoader: ImageLoader) :
    BaseListAdapter<BookDetailBookAdapter.BookViewHolder, BaseListAdapter.ItemClickListener, GroupBookItem>(
        context
    ) {

    /**
     * When the item or its book is null nothing is written, so a recycled holder keeps whatever it
     * showed last.
     */
    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val item = this.getItem(position)
        item?.book?.let {
            // The list of cover URLs goes to the image loader, and the placeholder drawable shows
            // in the cover's inner image view until the image arrives.
            imageLoader
                .loadFirstUrl(it.coverUrls)
                .placeholder(R.drawable.bg_shape_placeholder)
                .into(holder.coverView.imageView)
            holder.coverView.updateState(item.enLanguage, item.displayLanguage, item.hasAudio)
            holder.nameView.text = it.nameCn
            // Inside this lambda, it is each author rather than the book. Names join with a bare
            // comma, so authors A and B display as "A,B".
            holder.authorView.text = it.authors.joinToString(",") { it.nameCn }
        }
    }

    override fun onCreateItemViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        i: Int
    ): BookViewHolder {
        val view = layoutInflater.inflate(R.layout.item_book_detail_book_item, viewGroup, false)
        return BookViewHolder(
            view
        )
    }

    class BookViewHolder(itemView: View) :
        BaseListAdapter.ItemViewHolder<BaseListAdapter.ItemClickListener?>(itemView) {

        val coverView: BookCoverView = itemView.findViewById(R.id.iv_book_detail_book_item_cover)
        val nameView: TextView = itemView.findViewById(R.id.tv_book_detail_book_item_name)
        val authorView: TextView = itemView.findViewById(R.id.tv_book_detail_book_item_author)

    }
}
