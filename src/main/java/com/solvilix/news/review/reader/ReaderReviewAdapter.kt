/*
 * Recycler adapter for the reader review list. It maps each numeric view type to a row layout and
 * holder, and it shares one ImageLoader with the holders that draw images. It also declares the
 * callbacks the screen implements for row actions.
 */
package com.solvilix.news.review.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import app.review.holder.BookReviewHolder
import app.review.holder.ReviewEditHolder
import app.review.holder.ReviewItemHolder
import app.review.holder.ReviewItemHolder.ReviewItem
import app.review.holder.ReviewPermissionHolder
import app.review.holder.UnknownReviewHolder
import recycler.BaseAdapter
import recycler.BaseListAdapter.ItemClickListener
import recycler.BaseViewHolder
import recycler.ListItem

class ReaderReviewAdapter(context: Context) : BaseAdapter<ReaderReviewAdapter.ReviewActionListener>(context) {
    /**
     * One loader is created per adapter and handed to every image-showing holder, not one per row.
     */
    private val imageLoader = ImageLoader(context)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder<out ListItem, out ItemClickListener> {
        // These numbers match the ones ReaderReviewViewModel gives its rows: 1 empty placeholder,
        // 2 the user's own review, 3 other reviews, 4 header, 5 forbidden notice.
        return when (viewType) {
            1 -> UnknownReviewHolder(inflater.inflate(R.layout.item_reader_review_empty, parent, false))
            2 -> ReviewEditHolder(inflater.inflate(R.layout.item_reader_review_mine, parent, false), imageLoader)
            3 -> ReviewItemHolder(inflater.inflate(R.layout.item_reader_review, parent, false), imageLoader)
            4 -> BookReviewHolder(inflater.inflate(R.layout.item_reader_review_header, parent, false), imageLoader)
            5 -> ReviewPermissionHolder(inflater.inflate(R.layout.item_reader_review_forbidden, parent, false))
            else -> throw IllegalArgumentException("Unknown type:$viewType")
        }
    }

    companion object {
    }

    interface ReviewActionListener : ItemClickListener {
        /**
         * Takes the same arguments as ReaderReviewViewModel.voteReview, whose result hands the
         * position back through currentPosition.
         */
        fun onVoteClicked(position: Int, reviewData: ReviewItem)
        fun onUserClicked(userId: String?)
        fun onAvatarClicked(v: View, reviewId: String?)
        fun onLoadMoreClicked()
        fun onRetryClicked()
        fun onReplyClicked(articleId: String?)
        fun onReportClicked(view: View?, reviewLink: String?)
    }
}
