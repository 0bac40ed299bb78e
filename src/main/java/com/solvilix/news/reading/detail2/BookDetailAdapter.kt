/*
 * Builds the rows of the book detail list from integer view type codes. createViewHolder picks a
 * layout and a holder class for each of ten codes and throws for any other code. One ImageLoader,
 * created with the adapter, is passed to every holder whose constructor takes one, so those rows
 * share it. BookDetailCallback is the type argument given to BaseAdapter, and its methods are the
 * clicks and selection changes a row can report.
 */
package com.solvilix.news.reading.detail2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.renderer.BookSectionViewHolder
import com.solvilix.news.reading.detail2.renderer.CatalogSectionViewHolder
import com.solvilix.news.reading.detail2.renderer.CnMarkedHolder
import com.solvilix.news.reading.detail2.renderer.CommentSectionViewHolder
import com.solvilix.news.reading.detail2.renderer.CornerImageViewHolder
import com.solvilix.news.reading.detail2.renderer.MarkedStickersHolder
import com.solvilix.news.reading.detail2.renderer.PlainTextHolder
import com.solvilix.news.reading.detail2.renderer.PlanSectionHolder
import com.solvilix.news.reading.detail2.renderer.ServiceSectionViewHolder
import com.solvilix.news.reading.detail2.renderer.WordsSectionHolder
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class BookDetailAdapter(context: Context) : BaseAdapter<BookDetailAdapter.BookDetailCallback>(context) {

    interface BookDetailCallback {

        fun onWriteCommentClick(isEdit: Boolean)

        fun onCatalogMoreClick()

        fun onUserClick(userId: String?)
        fun onRelatedBookClick(relatedBookId: String?, nameCn: String)
        fun onMarkedListClick(nodeId: String?)
        /**
         * The article id and its unlocked flag arrive together, so the receiver can choose what to
         * do with the entry without another lookup.
         */
        fun onCatalogItemClick(articleId: String?, unlocked: Boolean)

        fun onCommentListClick()
        /**
         * These methods carry only an integer position, and its meaning depends on the row that
         * sends it.
         */
        fun onServiceClick(position: Int)
        fun onItemChanged(position: Int)
        fun onCnMarkedListClick()
        fun onSectionSelected(position: Int)

        /**
         * The hot mark's fields arrive as separate nullable arguments, so the callback needs
         * nothing from the holder's item type.
         */
        fun onHotMarkClick(bookId: String?, articleId: String?, paragraphId: String?, sentenceIds: List<String>?, bookName: String?, sourceName: String?, sourceEnglish: String?, sourceChinese: String?, stickerName: String?)
        fun onReportClick(anchor: View, articleId: String?)
        fun onRelatedPlanClick(url: String?, title: String?)

        fun onArticleClick(articleId: String?, paragraphId: String?, sentenceId: String?, word: String?)
    }

    /**
     * Built once per adapter from the adapter's context. It is shared by the comment, book, marked
     * sticker, corner image and plan holders.
     */
    private val imageLoader = ImageLoader(context)

    /**
     * Each branch inflates with attachToRoot false, so parent supplies only layout params and the
     * caller adds the view. For example, type 9 inflates item_book_detail_book and wraps it in
     * BookSectionViewHolder with the shared loader.
     */
    override fun createViewHolder(inflater: LayoutInflater,
                                  parent: ViewGroup, type: Int): BaseViewHolder<out ListItem, *> {
        // Valid codes are 1 through 10, matched in no particular order. A code outside that set,
        // such as 0 or 11, falls to the else branch and throws IllegalArgumentException.
        return when (type) {
            1 -> {
                val view = inflater.inflate(R.layout.item_book_detail_words, parent, false)
                WordsSectionHolder(view)
            }
            7 -> {
                val view = inflater.inflate(R.layout.item_book_detail_comment2, parent, false)
                CommentSectionViewHolder(view, imageLoader)
            }
            5 -> {
                val view = inflater.inflate(R.layout.item_book_detail_catalog2, parent, false)
                CatalogSectionViewHolder(view)
            }
            9 -> {
                val view = inflater.inflate(R.layout.item_book_detail_book, parent, false)
                BookSectionViewHolder(view, imageLoader)
            }
            10 -> {
                val view = inflater.inflate(R.layout.item_book_detail_marked_cn, parent, false)
                CnMarkedHolder(view)
            }
            // Code 2 (MarkedStickersHolder, which takes the image loader) and code 10
            // (CnMarkedHolder, which does not) use different layouts.
            2 -> {
                val view = inflater.inflate(R.layout.item_book_detail_marked, parent, false)
                MarkedStickersHolder(view, imageLoader)
            }
            4 -> {
                val view = inflater.inflate(R.layout.item_book_detail_img, parent, false)
                CornerImageViewHolder(view, imageLoader)
            }
            3 -> {
                val view = inflater.inflate(R.layout.item_book_detail_title_line, parent, false)
                PlainTextHolder(view)
            }
            8 -> {
                val view = inflater.inflate(R.layout.item_book_detail_plan, parent, false)
                PlanSectionHolder(view, imageLoader)
            }
            6 -> {
                val view = inflater.inflate(R.layout.item_book_detail_service2, parent, false)
                ServiceSectionViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown type: {$type}")
        }
    }

    companion object {

    }
}
