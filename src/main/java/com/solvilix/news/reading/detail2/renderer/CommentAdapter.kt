/*
 * Renders each comment row of the book detail comment list. onBindViewHolder copies one
 * CommentItem into the views that CommentViewHolder looks up once, and turns taps on the more
 * button, avatar and edit button into CommentActions calls on the adapter's listener. The avatar
 * stroke width, the stroke colors and the update-time typeface are resolved once per adapter and
 * shared by all rows. Holders are recycled, so each bind sets visibility, style and click
 * listeners in both branches instead of relying on earlier state. After binding, a posted task
 * caps the user name width once the row has been laid out.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.news.R
import com.solvilix.news.misc.cview.expandable.ExpandableTextView2
import com.solvilix.news.misc.image.ImageLoader
import app.widget.util.DateFormats
import app.ext.dimenToFloat
import recycler.BaseListAdapter
import tinting.DensityUtil

class CommentAdapter(
    context: Context,
    private val imageLoader: ImageLoader
) : BaseListAdapter<CommentAdapter.CommentViewHolder, CommentAdapter.CommentActions, CommentAdapter.CommentItem>(context) {

    /**
     * Read from resources once, when the adapter is constructed, together with the two colors
     * below, rather than on every bind.
     */
    private val avatarStrokeWidth = context.dimenToFloat(R.dimen.width1)
    private val avatarStrokeColor = ContextCompat.getColor(context, R.color.color_avatar_border)
    private val highlightStrokeColor = ContextCompat.getColor(context, R.color.color_ffdcba)

    /**
     * Loaded once and reused for the update time of every row.
     */
    private val typeface = FontUtils.loadFont(context, "Roboto-Medium.otf")

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // A position that has no item leaves the holder unchanged.
        val item = getItem(position) ?: return

        holder.commentLine.text = item.lineText
        // A null or empty line hides the view, so it takes no space in the row.
        holder.commentLine.isVisible = !item.lineText.isNullOrEmpty()

        imageLoader.loadUrl(item.avatarUrl)
            .placeholder(R.drawable.icon_avatar)
            .into(holder.avatarView)
        holder.userNameView.text = item.userName
        // checkinDays defaults to 0, so an item that never sets it shows zero days.
        holder.checkinDaysView.text = "打卡${item.checkinDays}天"
        holder.contentView.setContent(item.content)
        holder.updateTimeView.typeface = typeface
        holder.updateTimeView.text = DateFormats.formatRelativeTimeString(item.updateTime)

        // Listeners are replaced on every bind so a recycled holder reports the ids of the item it
        // now shows, which the lambda captures.
        holder.moreButton.setOnClickListener {
            listener?.onMoreClick(it, item.commentId)
        }

        holder.avatarView.setOnClickListener {
            listener?.onUserClick(item.userId)
        }

        // Crowned comments get the highlight stroke and the crown icon. The else branch resets
        // both so a recycled row does not keep them.
        if (item.crowned) {
            holder.avatarView.strokeWidth = avatarStrokeWidth
            holder.avatarView.strokeColor = ColorStateList.valueOf(highlightStrokeColor)
            holder.crownView.isVisible = true
        } else {
            holder.avatarView.strokeWidth = 1f
            holder.avatarView.strokeColor = ColorStateList.valueOf(avatarStrokeColor)
            holder.crownView.isVisible = false
        }

        // the audit tip is shown for audit statuses 4 and 2
        holder.auditTipLayout.isVisible = item.auditStatus == 4
                || item.auditStatus == 2

        holder.editButton.isVisible = item.editable
        // Always reports true, the same value the section's write button sends when the reader
        // already has a comment.
        holder.editButton.setOnClickListener {
            listener?.onEditToggled(true)
        }

        // Level 0 hides the view. Levels 1, 2 and 3 each set a label, with a variant when finished
        // is true, and a leading face icon.
        when (item.satisfactionLevel) {
            0 -> {
                holder.satisfactionView.isVisible = false
            }
            SATISFACTION_LEVEL_DISLIKE -> {
                holder.satisfactionView.isVisible = true
                holder.satisfactionView.text = if (item.finished) "读完认为不行" else "认为不行"
                holder.satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_face_angry, 0, 0, 0)
            }
            SATISFACTION_LEVEL_NEUTRAL -> {
                holder.satisfactionView.isVisible = true
                holder.satisfactionView.text = if (item.finished) "读完认为一般" else "认为一般"
                holder.satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_face_meh_blank, 0, 0, 0)
            }
            SATISFACTION_LEVEL_LIKE -> {
                holder.satisfactionView.isVisible = true
                holder.satisfactionView.text = if (item.finished) "读完推荐" else "推荐"
                holder.satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_face_smile, 0, 0, 0)
            }
        }

        // Posted so it runs after layout, when the name row, satisfaction label and edit button
        // have measured widths. At bind time those widths may still be zero.
        holder.userNameLayout.post {
            adjustUserNameWidth(holder)
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): CommentViewHolder {
        val view = layoutInflater.inflate(R.layout.item_book_detail_comment2_item, viewGroup, false)
        return CommentViewHolder(view)
    }

    /**
     * The name gets the room left after the satisfaction label, the edit button and an 8dp gap.
     * For example, a 300px row, an 80px label, a 40px button and 8dp at density 2 (16px) leave
     * 164px. A hidden label or button measures 0 after layout, so it takes no room.
     */
    private fun adjustUserNameWidth(holder: CommentViewHolder) {
        val width = holder.userNameLayout.width - holder.satisfactionView.width - holder.editButton.width - DensityUtil.dp2px(context, 8f)
        holder.userNameView.maxWidth = width
    }

    /**
     * Mutable data for one row. Every field has a default, so an item that is only partly filled
     * still binds.
     */
    class CommentItem {
        var commentId: String? = null
        var userId: String? = null
        var userName: String? = null
        var userTag: String? = null
        var avatarUrl: String? = null
        var location: String? = null
        var lineText: String? = null
        var content: String? = null
        var voteAmount: String? = null
        var updateTime: String? = null
        var checkinDays: Int = 0
        var tag: String? = null
        var crowned: Boolean = false
        /**
         * Null or any value other than 2 and 4 hides the audit tip.
         */
        var auditStatus: Int? = null
        var editable: Boolean = false
        var satisfactionLevel: Int = 0
        var finished: Boolean = false
    }

    /**
     * Looks up every child view once, when the holder is created, so each bind only assigns to
     * these fields.
     */
    class CommentViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<CommentActions>(itemView) {
        val commentLine: TextView = findViewById(R.id.tv_book_detail_comment_line)
        val avatarView: ShapeableImageView = findViewById(R.id.iv_book_detail_comment_user_avatar)
        val crownView: ImageView = findViewById(R.id.iv_book_detail_comment_user_crown)
        val userNameView: TextView = findViewById(R.id.tv_book_detail_comment_user_name)
        val checkinDaysView: TextView = findViewById(R.id.tv_book_detail_comment_user_checkin_days)
        val contentView: ExpandableTextView2 = findViewById(R.id.tv_book_detail_comment_content)
        val updateTimeView: TextView = findViewById(R.id.tv_book_detail_comment_update_time)
        val moreButton: View = findViewById(R.id.iv_book_detail_comment_more_btn)
        val editButton: ImageView = findViewById(R.id.iv_book_detail_comment_edit_btn)
        val satisfactionView: TextView = findViewById(R.id.tv_book_detail_comment_satisfaction_level)
        val auditTipLayout: View = findViewById(R.id.layout_ugc_in_audit_tip)
        val userNameLayout: LinearLayout = findViewById(R.id.ll_book_detail_comment_user_name)
    }

    companion object {
        /**
         * Values of CommentItem.satisfactionLevel. Level 0 means no rating and hides the label.
         */
        const val SATISFACTION_LEVEL_LIKE = 3
        const val SATISFACTION_LEVEL_NEUTRAL = 2
        const val SATISFACTION_LEVEL_DISLIKE = 1
    }

    /**
     * Implemented by CommentSectionViewHolder, which forwards each call to the page's
     * BookDetailCallback.
     */
    interface CommentActions : BaseListAdapter.ItemClickListener {
        fun onEditToggled(enabled: Boolean)
        fun onMoreClick(view: View, commentId: String?)
        fun onUserClick(userId: String?)
    }
}
