/*
 * Binds one book comment to its list row: avatar, nickname, check-in days, expandable content,
 * relative update time and a satisfaction tag. Each child view is found once when the holder is
 * built. bind() then refills them for each item and routes avatar and "more" clicks to the adapter
 * listener. After layout, the nickname's width is capped so it leaves room for the satisfaction
 * tag beside it.
 */
package com.solvilix.news.reading.comment.renderer

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.BookCommentInfo
import com.solvilix.news.misc.cview.expandable.ExpandableTextView2
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.comment.BookCommentAdapter
import app.ext.dimenToFloat
import recycler.BaseViewHolder
import recycler.ListItem
import tinting.DensityUtil
import app.widget.util.DateFormats

class BookCommentViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
) : BaseViewHolder<BookCommentViewHolder.BookCommentItem, BookCommentAdapter.Listener>(itemView) {

    private val avatarView = findViewById<ShapeableImageView>(R.id.iv_book_comment_user_avatar)
    private val crownView = findViewById<ImageView>(R.id.iv_book_comment_user_crown)
    private val userNameView = findViewById<TextView>(R.id.tv_book_comment_user_name)
    private val satisfactionView = findViewById<TextView>(R.id.tv_book_comment_satisfaction_level)
    private val userNameLayout = findViewById<LinearLayout>(R.id.ll_book_comment_user_name)
    private val checkinDaysView = findViewById<TextView>(R.id.tv_book_comment_user_checkin_days)
    private val contentView = findViewById<ExpandableTextView2>(R.id.tv_book_comment_content)
    private val updateTimeView = findViewById<TextView>(R.id.tv_book_comment_update_time)
    private val moreButton = findViewById<View>(R.id.iv_book_comment_more_btn)

    private val dividerView = findViewById<View>(R.id.divider_book_comment)

    /**
     * Avatar border width and colours are resolved once per holder rather than on every bind.
     */
    private val strokeWidth = context.dimenToFloat(R.dimen.width1)
    private val defaultStrokeColor = ContextCompat.getColor(context, R.color.color_e0e0e0)
    private val bigMemberStrokeColor = ContextCompat.getColor(context, R.color.color_ffdcba)

    /**
     * With no listener attached, the call does nothing, so the click is ignored.
     */
    private fun onReportClick(bookCommentInfo: BookCommentInfo, view: View) {
        listener?.onReport(view, bookCommentInfo.reportUrl)
    }

    private fun onAvatarClick(bookCommentInfo: BookCommentInfo) {
        listener?.onOpenUser(bookCommentInfo.userId)
    }

    // 用户名最多占据满意度标签之外的剩余宽度
    private fun adjustUserNameWidth() {
        // Row width minus tag width minus a 4dp gap. Example: a 300px row, an 80px tag and a
        // density of 2 (4dp = 8px) give a cap of 212px.
        val maxValueViewWidth = userNameLayout.width - satisfactionView.width - DensityUtil.dpToPx(context, 4.0f)
        userNameView.maxWidth = maxValueViewWidth
    }

    override fun bind(data: BookCommentItem) {
        // The divider is set before the null check, so it follows the item even when there is no
        // comment info.
        dividerView.visibility = if (data.isVisible()) View.VISIBLE else View.GONE
        // Without comment info, the remaining views keep whatever they showed for the previous
        // item bound to this holder.
        val commentInfo = data.bookCommentInfo ?: return
        imageLoader.loadUrl(commentInfo.avatar).placeholder(R.drawable.icon_avatar).into(avatarView)
        userNameView.text = commentInfo.nickname
        checkinDaysView.text = "打卡${commentInfo.checkinDays}天"
        contentView.setContent(commentInfo.content)
        updateTimeView.text = DateFormats.formatRelativeTimeString(commentInfo.updatedAt)
        // The listeners capture this bind's commentInfo, so a recycled row reports and opens the
        // current comment's user.
        moreButton.setOnClickListener { view -> onReportClick(commentInfo, view) }
        avatarView.setOnClickListener { onAvatarClick(commentInfo) }

        // Big members get the themed stroke width, a warm border colour and a visible crown.
        // Others get a 1px grey border with the crown hidden.
        if (commentInfo.isBigmember) {
            avatarView.strokeWidth = strokeWidth
            avatarView.strokeColor = ColorStateList.valueOf(bigMemberStrokeColor)
            crownView.visibility = View.VISIBLE
        } else {
            avatarView.strokeWidth = 1.0f
            avatarView.strokeColor = ColorStateList.valueOf(defaultStrokeColor)
            crownView.visibility = View.GONE
        }
        // 0 hides the tag. 3, 2 and 1 each show a text and face icon, and the text gains a
        // "finished reading" prefix when isBookFinished is set. Any other value changes neither
        // the tag's visibility nor its text.
        when (commentInfo.satisfactionLevel) {
            0 -> {
                satisfactionView.visibility = View.GONE
            }
            3 -> {
                satisfactionView.visibility = View.VISIBLE
                satisfactionView.text = if (commentInfo.isBookFinished) "读完推荐" else "推荐"
                satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_face_smile, 0, 0, 0)
            }
            2 -> {
                satisfactionView.visibility = View.VISIBLE
                satisfactionView.text = if (commentInfo.isBookFinished) "读完认为一般" else "认为一般"
                satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_face_meh_blank, 0, 0, 0)
            }
            1 -> {
                satisfactionView.visibility = View.VISIBLE
                satisfactionView.text = if (commentInfo.isBookFinished) "读完认为不行" else "认为不行"
                satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_face_angry, 0, 0, 0)
            }
        }
        // The call is posted so it runs after layout, when the row and tag widths are measured.
        // Called inline, it could read widths of zero or widths from the previous item.
        userNameLayout.post {
            adjustUserNameWidth()
        }
    }

    /**
     * List item that carries an optional BookCommentInfo and a flag that controls the divider.
     */
    class BookCommentItem(viewType: Int) : ListItem(viewType) {

        var bookCommentInfo: BookCommentInfo? = null

        private var visible: Boolean = true

        fun isVisible() = visible
    }
}
