/*
 * Binds one review row that has an edit button: a circular avatar with membership styling, an
 * in-audit tip, vote count and state, reading time, nickname and collapsible content. It reuses
 * ReviewItemHolder.ReviewItem as its model. The content's expanded state is written back into that
 * item, so a rebound row restores it. Avatar, nickname, vote, edit and long-press events go to the
 * attached ReviewActionListener, and the click events are also tracked with Sensors Data.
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

class ReviewEditHolder(itemView: View,
                       private val imageLoader: ImageLoader) : BaseViewHolder<ReviewItemHolder.ReviewItem, ReaderReviewAdapter.ReviewActionListener>(itemView) {

    private val avatarView = itemView.findViewById<ImageView>(R.id.id_iv_avatar)
    private val voteView = itemView.findViewById<TextView>(R.id.id_tv_vote)
    private val nicknameView = itemView.findViewById<TextView>(R.id.id_tv_nickname)
    private val usedTimeView = itemView.findViewById<TextView>(R.id.id_tv_used_time)
    private val contentView = itemView.findViewById<ExpandableTextView>(R.id.id_tv_content)
    private val editView = itemView.findViewById<View>(R.id.id_iv_edit)
    private val crownView = itemView.findViewById<View>(R.id.iv_crown)
    private val inAuditTipView = itemView.findViewById<View>(R.id.layout_ugc_in_audit_tip)

    /**
     * The line limit and labels do not depend on the item, so they are set once per holder rather
     * than on every bind.
     */
    init {
        contentView.setMaxLineCount(4)
        contentView.setCollapseLabel("收起")
        contentView.setExpandLabel("展开")
    }

    override fun bind(data: ReviewItemHolder.ReviewItem) {
        imageLoader.loadUrl(data.avatarUrl)
                .placeholder(R.drawable.icon_avatar)
                .applyCircleCrop()
                .into(avatarView)
        // Resource id 0 clears the background, so a recycled row drops the membership background
        // of a previous item.
        avatarView.setBackgroundResource(if (data.membership) R.drawable.bg_shape_big_membership_avatar else 0)
        crownView.visibility = if (data.membership) View.VISIBLE else View.GONE
        // the in-audit tip is shown for status 4 or 2
        inAuditTipView.visibility = if (data.status == 4 || data.status == 2) View.VISIBLE else View.GONE
        // A count of zero or less shows no text instead of a 0; a positive count such as 1200 is
        // passed through CountFormatter.
        voteView.text = if (data.voteCount > 0) CountFormatter.formatCount(data.voteCount) else ""
        voteView.isSelected = data.voted
        usedTimeView.text = ReadTimeFormatter.formatReadingTime(data.usedTime)
        nicknameView.text = data.nickname
        // The stored expanded flag is applied together with the text, so the row reopens in the
        // state it was left in.
        contentView.setContent(data.content, data.expanded)
        // The click lambdas capture the item being bound and are replaced on each bind, so a
        // recycled row acts on its current item.
        avatarView.setOnClickListener { onAvatarClick(data, it) }
        voteView.setOnClickListener { onVoteClick(data, it) }
        nicknameView.setOnClickListener { onNicknameClick(data, it) }
        editView.setOnClickListener { onEditClick(data, it) }
        // The callback is set anew on each bind, so expanding or collapsing updates the item now
        // shown in this row.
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
    private fun onAvatarClick(data: ReviewItemHolder.ReviewItem, view: View) {
        listener?.onReplyClicked(data.userId)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onVoteClick(data: ReviewItemHolder.ReviewItem, view: View) {
        // layoutPosition is read when the click happens, not captured at bind, so it reflects
        // where the row sits at that moment.
        listener?.onVoteClicked(layoutPosition, data)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onNicknameClick(data: ReviewItemHolder.ReviewItem, view: View) {
        listener?.onReplyClicked(data.userId)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onEditClick(data: ReviewItemHolder.ReviewItem, view: View) {
        listener?.onUserClicked(data.content)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Returning true consumes the long press, so no ordinary click is delivered after it.
     */
    private fun onItemLongClick(data: ReviewItemHolder.ReviewItem, view: View): Boolean {
        listener?.onReportClicked(view, data.content)
        return true
    }


}
