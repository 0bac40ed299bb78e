/*
 * Shows one book review row: bind copies the review's text, vote count and selected flag into the
 * views, and wires the vote and edit taps to the adapter's listener with the current row position,
 * while also reporting each tap for tracking.
 */
package bookreview

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.databinding.ItemBookReviewContentBinding
import com.solvilix.news.records.detail2.review.GalvoVioAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class ContentViewHolder(private val binding: ItemBookReviewContentBinding) :
  BaseViewHolder<ContentViewHolder.BookReview, GalvoVioAdapter.ItemActionListener>(binding.root) {

  override fun bind(item: BookReview?) {
    binding.tvReviewContent.text = item?.content
    binding.tvTitleCn.text = item?.titleCn
    // A null item makes this template render the text "null" rather than leaving the view empty.
    binding.tvReviewVote.text = "${item?.voteCount}"
    binding.tvReviewVote.isSelected = item?.selected ?: false

    // Listeners are set again on every bind, so a recycled holder reports its current
    // layoutPosition. A tap with no listener is still tracked.
    binding.tvReviewVote.setOnClickListener {
      listener?.onMoreClick(layoutPosition)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    binding.ivReviewEdit.setOnClickListener {
      listener?.onReplyClick(layoutPosition)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
  }

  /**
   * Only type is in the constructor, so the mutable fields below do not count toward equals,
   * hashCode or toString.
   */
  data class BookReview(
    val type: Int
  ) : ListItem(type) {
    var nickname: String = ""
    var content: String = ""
    var title: String = ""
    var voteCount: Int = 0
    var titleCn: String = ""
    var selected: Boolean = false
  }
}
