/*
 * Shows the comment section of the book detail page: a total count, a nested comment list driven
 * by CommentAdapter, and buttons that open the full list or write a comment. The adapter is
 * created with the holder, and its row actions are forwarded to the page's BookDetailCallback.
 * bind then swaps in each section's data. The write button's label and its boolean argument both
 * depend on whether any comment in the list is editable.
 */
package com.solvilix.news.reading.detail2.renderer

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.BookDetailAdapter
import androidx.core.content.res.ResourcesCompat
import recycler.BaseViewHolder

class CommentSectionViewHolder(itemView: View, imageLoader: ImageLoader) :
    BaseViewHolder<CommentSectionViewHolder.CommentSectionData, BookDetailAdapter.BookDetailCallback>(itemView) {
    /**
     * Edit, more and avatar taps from the rows go straight to the callback. Plain row clicks do
     * nothing.
     */
    private val commentAdapter = CommentAdapter(context, imageLoader).also {
        it.setListener(object : CommentAdapter.CommentActions {
            override fun onItemClick(position: Int) {}
            override fun onEditToggled(enabled: Boolean) {
                callback?.onWriteCommentClick(enabled)
            }

            override fun onMoreClick(view: View, commentId: String?) {
                callback?.onReportClick(view, commentId)
            }

            override fun onUserClick(userId: String?) {
                callback?.onUserClick(userId)
            }
        })
    }
    private val commentAmount = findViewById(R.id.tv_book_detail_comment_amount) as TextView
    private val recyclerView = findViewById(R.id.rv_book_detail_item_comment) as RecyclerView
    private val commentButton: View = findViewById(R.id.tv_book_detail_item_comment_btn)
    private val writeCommentButton = findViewById(R.id.tv_book_detail_item_write_comment_btn) as TextView

    private val typeface: Typeface = ResourcesCompat.getFont(context, R.font.din_alternate_bold)!!

    /**
     * The layout must give the list a LinearLayoutManager, or the cast below throws. Nested
     * scrolling is off so the list does not scroll separately from the enclosing page. Fixed size
     * and a cache of 5 rows cut relayout work when the list is rebound.
     */
    init {
        recyclerView.run {
            setHasFixedSize(true)
            (layoutManager as LinearLayoutManager).run {
                initialPrefetchItemCount = 5
            }
            setItemViewCacheSize(5)
            isNestedScrollingEnabled = false
            adapter = commentAdapter
        }
        commentAmount.typeface = typeface
        commentButton.setOnClickListener {
            callback?.onCommentListClick()
        }
    }

    override fun bind(data: CommentSectionData) {
        commentAdapter.items = data.comments
        commentAmount.text = data.totalCount.toString()
        // The first editable comment counts as the reader's own. When there is none, or comments
        // is null, the button offers to write and passes false.
        val userComment = data.comments?.find { it.editable }
        writeCommentButton.text = if (userComment != null) "编辑书评" else "写书评"
        // Set again on every bind so the flag matches the comments of this data.
        writeCommentButton.setOnClickListener {
            callback?.onWriteCommentClick(userComment != null)
        }
    }

    /**
     * Data for one section. totalCount is shown as given and is not derived from the size of
     * comments.
     */
    class CommentSectionData(index: Int) : IndexedData(index) {
        var totalCount = 0
        var comments: List<CommentAdapter.CommentItem>? = null
    }
}
