/*
 * Binds the first comment of a refreshed comment list: a tinted card background with optionally
 * rounded top corners, an optional divider, and the author's avatar, name, check-in count, content
 * and relative update time. Report and avatar clicks go to the adapter listener. The view model
 * sets roundedTop only when no own-comment row sits above this one. Member status switches the
 * avatar stroke and the crown.
 */
package com.solvilix.news.reading.comment.renderer

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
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
import app.widget.util.DateFormats

class FirstCommentRenderer(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<FirstCommentRenderer.Data, BookCommentAdapter.Listener>(itemView) {

    class Data(viewType: Int) : ListItem(viewType) {
        var comment: BookCommentInfo? = null
        /**
         * Defaults to true, and buildItems never changes it, so the divider shows unless another
         * caller sets it.
         */
        var showDivider: Boolean = true
        var roundedTop: Boolean = false
    }

    private val avatarView: ShapeableImageView = findViewById(R.id.iv_book_comment_user_avatar)
    private val crownView: ImageView = findViewById(R.id.iv_book_comment_user_crown)
    private val nameView: TextView = findViewById(R.id.tv_book_comment_user_name)
    private val checkinDaysView: TextView = findViewById(R.id.tv_book_comment_user_checkin_days)
    private val contentView: ExpandableTextView2 = findViewById(R.id.tv_book_comment_content)
    private val updateTimeView: TextView = findViewById(R.id.tv_book_comment_update_time)
    private val moreBtnView: View = findViewById(R.id.iv_book_comment_more_btn)
    private val dividerView: View = findViewById(R.id.divider_book_comment)

    /**
     * These resources are read once per holder and reused on every bind.
     */
    private val cornerRadius = context.dimenToFloat(R.dimen.width6)
    private val tintColor = ContextCompat.getColor(context, R.color.color_f5f6f8)

    private val strokeWidth = context.dimenToFloat(R.dimen.width1)
    private val strokeColor = ContextCompat.getColor(context, R.color.color_e0e0e0)
    private val strokeColorVip = ContextCompat.getColor(context, R.color.color_ffdcba)

    override fun bind(data: Data) {
        // Corners left unset keep the builder's default size of zero, so the bottom corners stay
        // square, and the top ones do too when roundedTop is false.
        val shapeAppearanceModelBuilder = ShapeAppearanceModel.builder()
            .apply {
                if (data.roundedTop) {
                    setTopLeftCornerSize(cornerRadius)
                    setTopRightCornerSize(cornerRadius)
                }
            }

        val shapeAppearanceModel = shapeAppearanceModelBuilder.build()

        // A new drawable is built on every bind, so a recycled holder never keeps the previous
        // item's corner shape.
        val drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(tintColor)
        }
        itemView.background = drawable

        dividerView.isVisible = data.showDivider

        // A null comment updates only the background and divider; every other view, listener and
        // stroke keeps what the recycled holder last set.
        data.comment?.let { comment ->
            imageLoader.loadUrl(comment.avatar)
                .placeholder(R.drawable.icon_avatar)
                .into(avatarView)
            nameView.text = comment.nickname
            checkinDaysView.text = "打卡${comment.checkinDays}天"
            contentView.setContent(comment.content)
            updateTimeView.text = DateFormats.formatRelativeTimeString(comment.updatedAt)

            // Listeners are replaced on each bind so they capture the current comment; if listener
            // is null, the click does nothing.
            moreBtnView.setOnClickListener {
                listener?.onReport(it, comment.reportUrl)
            }

            avatarView.setOnClickListener {
                listener?.onOpenUser(comment.userId)
            }

            // Both branches set stroke width, stroke color and crown visibility, so no member
            // styling carries over from a previous row.
            if (comment.isBigmember) {
                avatarView.apply {
                    this.strokeWidth = this@FirstCommentRenderer.strokeWidth
                    this.strokeColor = ColorStateList.valueOf(strokeColorVip)
                }
                crownView.isVisible = true
            } else {
                avatarView.apply {
                    // Non-members get a literal 1 pixel stroke rather than the width1 dimension
                    // used for members.
                    this.strokeWidth = 1f
                    this.strokeColor = ColorStateList.valueOf(this@FirstCommentRenderer.strokeColor)
                }
                crownView.isGone = true
            }
        }
    }
}
