/*
 * Binds one reader's row: avatar with a member-dependent border and crown, nickname, check-in
 * days, percentage text, progress bar and a completion tick. The subclasses differ only by layout,
 * so every view id looked up here must exist in each of their layouts. Avatar taps report the user
 * id through the adapter's listener.
 */
package com.solvilix.news.reading.detail2.progress

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ext.dimenToFloat
import com.google.android.material.imageview.ShapeableImageView
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.HorizontalProgressView
import recycler.BaseViewHolder

open class ProgressUserRenderer(
    itemView: View,
    private val imageLoader: ImageLoader
) : BaseViewHolder<ProgressUserData, BookReadingProgressAdapter.ProgressItemListener>(itemView) {

    private val crownView: ImageView = findViewById(R.id.iv_book_reading_progress_crown)
    private val avatarView: ShapeableImageView = findViewById(R.id.iv_book_reading_progress_avatar)
    private val nicknameView: TextView = findViewById(R.id.tv_book_reading_progress_nickname)
    private val checkinDaysView: TextView = findViewById(R.id.tv_book_reading_progress_checkin_days)
    private val valueView: TextView = findViewById(R.id.tv_book_reading_progress_value)
    private val progressView: HorizontalProgressView = findViewById(R.id.hp_book_reading_progress)
    private val tickView: View = findViewById(R.id.iv_book_reading_progress_tick)
    private val bigMemberStrokeWidth = context.dimenToFloat(R.dimen.width1)
    private val defaultBorderColor = ContextCompat.getColor(context, R.color.color_avatar_border)
    private val bigMemberBorderColor = ContextCompat.getColor(context, R.color.color_ffdcba)

    override fun render(data: ProgressUserData) {
        // A null user skips binding entirely, leaving any recycled content and the old click
        // handler in place.
        val user = data.user ?: return
        imageLoader.loadUrl(user.avatar)
            .placeholder(R.drawable.icon_avatar)
            .into(avatarView)
        // When listener is null, taps do nothing.
        avatarView.setOnClickListener {
            listener?.onUserClick(user.userId)
        }
        nicknameView.text = user.nickname
        checkinDaysView.text = "打卡 ${user.checkinDays} 天"
        valueView.text = "进度 ${user.readPercentage}%"
        progressView.setProgress(user.readPercentage)
        // The tick marks completion: a readPercentage of 100 shows it, and 99 hides it.
        tickView.visibility = if (user.readPercentage >= 100) View.VISIBLE else View.GONE
        // Both branches set stroke width, stroke color and crown visibility, so a recycled holder
        // never keeps the other state. The default stroke is a fixed 1 pixel, while the member
        // stroke comes from a dimension resource.
        if (user.isBigmember) {
            avatarView.strokeWidth = bigMemberStrokeWidth
            avatarView.strokeColor = ColorStateList.valueOf(bigMemberBorderColor)
            crownView.visibility = View.VISIBLE
        } else {
            avatarView.strokeWidth = 1f
            avatarView.strokeColor = ColorStateList.valueOf(defaultBorderColor)
            crownView.visibility = View.GONE
        }
    }
}
