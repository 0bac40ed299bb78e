/*
 * Builds the view holders for the book comment list by mapping each row's view type to a layout
 * and a renderer. Every renderer gets the adapter's single ImageLoader. Clicks go out through the
 * Listener declared here, which the hosting screen supplies.
 */
package com.solvilix.news.reading.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.comment.renderer.BookCommentBookInfoRenderer
import com.solvilix.news.reading.comment.renderer.BookCommentViewHolder
import com.solvilix.news.reading.comment.renderer.FirstCommentRenderer
import com.solvilix.news.reading.comment.renderer.MyCommentRenderer
import recycler.BaseAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class BookCommentAdapter(
    context: Context
) : BaseAdapter<BookCommentAdapter.Listener>(context) {

    /**
     * One loader is created per adapter and shared by every row holder it creates.
     */
    private val imageLoader = ImageLoader(context)

    /**
     * View type codes that rows carry; the list screen's header row uses 1, matching BOOK_INFO.
     */
    companion object {
        const val BOOK_INFO = 1
        const val MY_COMMENT = 3
        const val FIRST_COMMENT = 4
        const val OTHER_COMMENT = 5
    }

    /**
     * The holder is chosen only from viewType, and any value other than the four constants fails
     * with an IllegalArgumentException that names the type.
     */
    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem, out BaseAdapter.ItemClickListener> = when (viewType) {
        BOOK_INFO -> {
            BookCommentBookInfoRenderer(
                layoutInflater.inflate(R.layout.item_book_comment_book_info, parent, false),
                imageLoader
            )
        }
        MY_COMMENT -> {
            MyCommentRenderer(
                layoutInflater.inflate(R.layout.item_book_comment_mine, parent, false),
                imageLoader
            )
        }
        FIRST_COMMENT -> {
            FirstCommentRenderer(
                layoutInflater.inflate(R.layout.item_book_comment_other_header, parent, false),
                imageLoader
            )
        }

        OTHER_COMMENT -> {
            BookCommentViewHolder(
                layoutInflater.inflate(R.layout.item_book_comment_other, parent, false),
                imageLoader
            )
        }
        else -> throw IllegalArgumentException("Unknown type $viewType")
    }

    /**
     * Callbacks beyond item clicks: opening the comment editor, reporting a comment with the view
     * the report menu anchors to, and opening a user by a name that may be null.
     */
    interface Listener: BaseAdapter.ItemClickListener {
        fun onWriteComment()

        fun onReport(view: View, reportUrl: String)

        fun onOpenUser(userName: String?)
    }
}
