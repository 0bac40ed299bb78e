/*
 * Builds the row views for a review list, choosing the holder by view type: type 11 inflates the
 * header layout into a HeaderViewHolder, and type 12 inflates the content view binding into a
 * ContentViewHolder. Any other view type throws IllegalArgumentException.
 */
package com.solvilix.news.records.detail2.review

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import bookreview.ContentViewHolder
import bookreview.HeaderViewHolder
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemBookReviewContentBinding
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class GalvoVioAdapter(
    context: Context
) : BaseAdapter<GalvoVioAdapter.ItemActionListener?>(context) {

    /**
     * Callers implement this to receive row clicks plus reply, like and "more" actions. The
     * adapter's listener type parameter is nullable, so no listener may be set.
     */
    interface ItemActionListener : BaseListAdapter.ItemClickListener {
        fun onReplyClick(position: Int)
        fun onLikeClick(position: Int)
        fun onMoreClick(index: Int)
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): BaseViewHolder<out ListItem?, out BaseListAdapter.ItemClickListener?> {
        // The type ids are compared as raw ints, so whatever supplies the view types must use
        // these same values.
        return when (viewType) {
            TYPE_REVIEW_HEADER -> {
                val view = layoutInflater.inflate(R.layout.item_book_review_header, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_BOOK_REVIEW -> {
                val binding = ItemBookReviewContentBinding.inflate(layoutInflater, parent, false)
                ContentViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown type:$viewType")
        }
    }

    companion object {
        // view types handled by this adapter
        private const val TYPE_REVIEW_HEADER = 11
        private const val TYPE_BOOK_REVIEW = 12
    }
}
