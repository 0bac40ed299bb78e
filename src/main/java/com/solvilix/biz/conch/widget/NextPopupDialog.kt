/*
 * Builds a row of two buttons in code; the dialog cannot be cancelled, so back or an outside tap
 * does not close it.
 */
package com.solvilix.biz.conch.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** Asked when an article has been played: hear it again, or go on to the next exercise. */
class NextPopupDialog(context: Context) : Dialog(context) {

    private val replay = TextView(context).apply { text = "再听一遍"; gravity = Gravity.CENTER }
    private val next = TextView(context).apply { text = "下一个练习"; gravity = Gravity.CENTER }

    init {
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; setPadding(pad, pad, pad, pad) }
        root.addView(replay, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(next, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        setContentView(root)
        setCancelable(false)
    }

    fun setOnReplayClick(listener: () -> Unit) {
        // Each button dismisses the dialog before running its listener; a button whose listener
        // was never set does nothing, which leaves the dialog open.
        replay.setOnClickListener { dismiss(); listener() }
    }

    fun setOnNextClick(listener: () -> Unit) {
        next.setOnClickListener { dismiss(); listener() }
    }
}
