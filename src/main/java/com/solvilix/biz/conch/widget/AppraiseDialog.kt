/*
 * Shows a five-star rating bar in a padded dialog. The first whole-star rating the user makes goes
 * to the listener set through setOnLevelSelected, and then the dialog dismisses itself.
 */
package com.solvilix.biz.conch.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RatingBar

/**
 * 课程评价弹窗：选择星级后回调所选级别（1-5）并关闭。
 */
class AppraiseDialog(context: Context) : Dialog(context) {

    private var levelListener: ((Int) -> Unit)? = null

    fun setOnLevelSelected(listener: (Int) -> Unit) {
        levelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 24dp of padding is converted to pixels with the screen density, for example 72px at
        // density 3.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val ratingBar = RatingBar(context).apply {
            numStars = 5
            // A step of one star keeps ratings whole, so toInt gives 1 to 5 with nothing lost.
            stepSize = 1f
        }
        val root = FrameLayout(context).apply { setPadding(padding, padding, padding, padding) }
        root.addView(ratingBar, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(root)
        // Only a choice made by the user counts; the dialog closes after it.
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser && rating >= 1f) {
                levelListener?.invoke(rating.toInt())
                dismiss()
            }
        }
    }
}
