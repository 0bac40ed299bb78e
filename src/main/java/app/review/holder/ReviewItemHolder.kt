/*
 * Binds one review row that has a more button: a circular avatar with membership styling, vote
 * count and state, reading time, nickname and content that collapses after four lines. The
 * content's expanded state is written back into the ReviewItem, so the state survives recycling
 * and rebinding. More, avatar, nickname and vote clicks go to the attached ReviewActionListener
 * and are tracked with Sensors Data, and a long press passes the content on. ReviewItem is the
 * mutable model that both this holder and ReviewEditHolder read.
 */
package app.review.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.CountFormatter
import app.reading.ui.ReadTimeFormatter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.review.reader.ReaderReviewAdapter
import com.solvilix.ui.cview.ExpandableTextView
import recycler.BaseViewHolder
import recycler.ListItem

class ReviewItemHolder(itemView: View,
                       private val imageLoader: ImageLoader) : BaseViewHolder<ReviewItemHolder.ReviewItem, ReaderReviewAdapter.ReviewActionListener>(itemView) {

    private val avatarView = itemView.findViewById<ImageView>(R.id.id_iv_avatar)
    private val voteView = itemView.findViewById<TextView>(R.id.id_tv_vote)
    private val nicknameView = itemView.findViewById<TextView>(R.id.id_tv_nickname)
    private val usedTimeView = itemView.findViewById<TextView>(R.id.id_tv_used_time)
    private val contentView = itemView.findViewById<ExpandableTextView>(R.id.id_tv_content)
    private val moreView = itemView.findViewById<View>(R.id.id_iv_more)
    private val crownView = itemView.findViewById<View>(R.id.iv_crown)

    /**
     * The line limit and labels do not depend on the item, so they are configured once per holder
     * instead of on every bind.
     */
    init {
        contentView.setMaxLineCount(4)
        contentView.setCollapseLabel("收起")
        contentView.setExpandLabel("展开")
    }

    override fun bind(data: ReviewItem) {
        imageLoader.loadUrl(data.avatarUrl)
                .placeholder(R.drawable.icon_avatar)
                .applyCircleCrop()
                .into(avatarView)
        // Resource id 0 removes the background, so a reused row does not keep the membership
        // background of an earlier item.
        avatarView.setBackgroundResource(if (data.membership) R.drawable.bg_shape_big_membership_avatar else 0)
        crownView.visibility = if (data.membership) View.VISIBLE else View.GONE
        // Counts of zero or less leave the label empty; for example 0 shows nothing, while 35 is
        // formatted by CountFormatter.
        voteView.text = if (data.voteCount > 0) CountFormatter.formatCount(data.voteCount) else ""
        voteView.isSelected = data.voted
        usedTimeView.text = ReadTimeFormatter.formatReadingTime(data.usedTime)
        nicknameView.text = data.nickname
        // Passing the stored flag restores expansion when the row is rebound after scrolling.
        contentView.setContent(data.content, data.expanded)
        // Click lambdas capture the item being bound and are replaced on each bind, so a recycled
        // row never acts on a stale item.
        moreView.setOnClickListener { onMoreClick(data, it) }
        avatarView.setOnClickListener { onAvatarClick(data, it) }
        voteView.setOnClickListener { onVoteClick(data, it) }
        nicknameView.setOnClickListener { onNicknameClick(data, it) }
        // The callback is set anew on each bind, so expanding or collapsing writes into the item
        // currently shown.
        contentView.setCallback(object : ExpandableTextView.Callback {
            override fun onCollapsed() {
                data.expanded = false
            }

            override fun onExpanded() {
                data.expanded = true
            }

        })
        itemView.setOnLongClickListener {
            onItemLongClick(data, it)
        }
    }

    /**
     * Each click handler forwards only when a listener is attached, then reports the click to
     * Sensors Data auto-tracking.
     */
    @SensorsDataInstrumented
    private fun onMoreClick(data: ReviewItem, view: View) {
        listener?.onAvatarClicked(view, data.moreUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onAvatarClick(data: ReviewItem, view: View) {
        listener?.onReplyClicked(data.userId)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onVoteClick(data: ReviewItem, view: View) {
        // layoutPosition is read at click time rather than at bind, so it matches the row's
        // current position.
        listener?.onVoteClicked(layoutPosition, data)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onNicknameClick(data: ReviewItem, view: View) {
        listener?.onReplyClicked(data.userId)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    private fun onItemLongClick(data: ReviewItem, view: View): Boolean {
        listener?.onReportClicked(view, data.content)
        return true
    }

    /**
     * Open so other list item types can extend it; every field is mutable and has a default, so a
     * partly filled item still binds.
     */
    open class ReviewItem(viewType: Int) : ListItem(viewType) {

        var avatarUrl: String? = null

        var nickname: String? = null

        var usedTime: Long = 0

        var content: String? = null

        var moreUrl: String? = null
        var reviewId: String? = null

        /**
         * Nullable; ReviewEditHolder compares it with 4 and 2, so a null status shows no in-audit
         * tip.
         */
        var status: Int? = null

        var userId: String? = null

        var voteCount = 0

        var membership: Boolean = false

        /**
         * Written by the content callback and read back on bind.
         */
        var expanded: Boolean = false

        var voted: Boolean = false
    }
}
