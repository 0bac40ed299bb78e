/*
 * Binds the user's own comment, which sits right under the header on a refreshed list. It shares
 * the first-comment row's avatar, name, content, time and member styling. It also always rounds
 * the top corners, adds an edit button that asks the listener to write a comment, and shows an
 * audit tip for two status values. A satisfaction label with an icon is added too. Once the row is
 * laid out, it caps the name width so the name leaves room for the label and the edit button.
 */
package com.solvilix.news.reading.comment.renderer

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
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

class MyCommentRenderer(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<MyCommentRenderer.Data, BookCommentAdapter.Listener>(itemView) {

    class Data(viewType: Int) : ListItem(viewType) {
        var comment: BookCommentInfo? = null
    }

    private val avatarView: ShapeableImageView = findViewById(R.id.iv_book_comment_user_avatar)
    private val crownView: ImageView = findViewById(R.id.iv_book_comment_user_crown)
    private val nameView: TextView = findViewById(R.id.tv_book_comment_user_name)
    private val checkinDaysView: TextView = findViewById(R.id.tv_book_comment_user_checkin_days)
    private val contentView: ExpandableTextView2 = findViewById(R.id.tv_book_comment_content)
    private val updateTimeView: TextView = findViewById(R.id.tv_book_comment_update_time)
    private val moreBtnView: View = findViewById(R.id.iv_book_comment_more_btn)
    private val editBtnView: ImageView = findViewById(R.id.iv_book_comment_edit_btn)
    private val satisfactionView: TextView = findViewById(R.id.tv_book_comment_satisfaction_level)
    private val nameLayout: LinearLayout = findViewById(R.id.ll_book_comment_user_name)
    private val auditTipView: View = findViewById(R.id.layout_ugc_in_audit_tip)

    private val cornerRadius = context.dimenToFloat(R.dimen.width6)
    private val tintColor = ContextCompat.getColor(context, R.color.color_f5f6f8)

    private val strokeWidth = context.dimenToFloat(R.dimen.width1)
    private val strokeColor = ContextCompat.getColor(context, R.color.color_e0e0e0)
    private val strokeColorVip = ContextCompat.getColor(context, R.color.color_ffdcba)

    override fun bind(data: Data) {
        // Unlike the first-comment row, the top corners are always rounded, since buildItems
        // places this row directly below the header.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(cornerRadius)
            .setTopRightCornerSize(cornerRadius)
            .build()

        val drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(tintColor)
        }
        itemView.background = drawable

        // A null comment updates only the background; every other view keeps its earlier state.
        data.comment?.let { comment ->
            imageLoader.loadUrl(comment.avatar)
                .placeholder(R.drawable.icon_avatar)
                .into(avatarView)
            nameView.text = comment.nickname
            checkinDaysView.text = "打卡${comment.checkinDays}天"
            contentView.setContent(comment.content)
            updateTimeView.text = DateFormats.formatRelativeTimeString(comment.updatedAt)

            moreBtnView.setOnClickListener {
                listener?.onReport(it, comment.reportUrl)
            }

            // The edit click passes no comment data; what writing a comment opens is left to the
            // listener.
            editBtnView.setOnClickListener {
                listener?.onWriteComment()
            }

            avatarView.setOnClickListener {
                listener?.onOpenUser(comment.userId)
            }

            if (comment.isBigmember) {
                avatarView.apply {
                    this.strokeWidth = this@MyCommentRenderer.strokeWidth
                    this.strokeColor = ColorStateList.valueOf(strokeColorVip)
                }
                crownView.isVisible = true
            } else {
                avatarView.apply {
                    // Non-members get a fixed 1 pixel stroke, while members use the width1
                    // dimension.
                    this.strokeWidth = 1f
                    this.strokeColor = ColorStateList.valueOf(this@MyCommentRenderer.strokeColor)
                }
                crownView.isGone = true
            }

            // The audit tip shows for status 4 or 2 and is hidden for every other status.
            auditTipView.isVisible = comment.status == 4 || comment.status == 2

            // Levels 3, 2 and 1 each show the label with their own icon and use the longer text
            // when isBookFinished is true, while level 0 hides it. Any other level matches no
            // branch and leaves the label as the previous bind left it.
            when(comment.satisfactionLevel) {
                3 -> {
                    satisfactionView.isVisible = true
                    satisfactionView.text = if (comment.isBookFinished) "读完推荐" else "推荐"
                    satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.icon_face_smile, 0, 0, 0)
                }
                2 -> {
                    satisfactionView.isVisible = true
                    satisfactionView.text = if (comment.isBookFinished) "读完认为一般" else "认为一般"
                    satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.icon_face_meh_blank, 0, 0, 0)
                }
                1 -> {
                    satisfactionView.isVisible = true
                    satisfactionView.text = if (comment.isBookFinished) "读完认为不行" else "认为不行"
                    satisfactionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.icon_face_angry, 0, 0, 0)
                }
                0 -> satisfactionView.isGone = true
            }

            // limit the name width once the row has been laid out
            nameLayout.post {
                // For example, a 600px layout, a 150px label, a 48px edit button and 8dp at
                // density 2 (16px) give 600 - 150 - 48 - 16 = 386px for the name.
                val maxWidth = nameLayout.width -
                    satisfactionView.width -
                    editBtnView.width -
                    DensityUtil.dpToPx(context, 8f)

                nameView.maxWidth = maxWidth
            }
        }
    }
}
