/*
 * Shows three tappable feedback images and lets the user choose one of them, once. A tap stores
 * the index, tints the chosen image with the highlight colour and the rest grey, sends a tracking
 * event with that option's label, and writes false under savedKey. Tinting also removes every
 * click listener, so later taps do nothing.
 */
package com.solvilix.biz.reading.book.land

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import app.analytics.Tracker
import app.reading.res.ReadingResourceIds2
import app.reading.res.ViewIds
import com.solvilix.base.android.AppHolder
import com.solvilix.lib.texas.text.ViewParagraph
import tinting.SharedPrefsHelper

/**
 * 反馈
 *
 * @param savedKey sharedPreference的key, 选择反馈后写入 false
 */
class FeedbackSegmentView(private val savedKey: String) : ViewParagraph(ReadingResourceIds2.biz_reading_feedback_segment, true),
    View.OnClickListener {
    private val segmentViews: ArrayList<View> = ArrayList()
    /**
     * -1 means nothing chosen yet; 0 to 2 map to f1, f2 and f3 in that order.
     */
    private var selectedIndex = -1

    override fun onBindView(view: View) {
        // Cleared before re-adding so a re-bind does not keep views from an earlier bind.
        segmentViews.clear()
        segmentViews.add(view.findViewById(ViewIds.f1))
        segmentViews.add(view.findViewById(ViewIds.f2))
        segmentViews.add(view.findViewById(ViewIds.f3))

        for (v in segmentViews) {
            v.setOnClickListener(this)
        }

        // Runs after the listeners are set, so a view re-bound after a choice is tinted again and
        // its listeners are removed again.
        updateSelectionTint()
    }

    private fun updateSelectionTint() {
        // With no choice the images keep their layout tint and stay clickable.
        if (selectedIndex == -1) {
            return
        }

        segmentViews.forEachIndexed { index, view ->
            view.setOnClickListener(null)
            (view as ImageView).setImageTintList(
                when (index) {
                    // The images must be ImageViews or the cast throws.
                    selectedIndex -> ColorStateList.valueOf(0xFF95D054.toInt())
                    else -> ColorStateList.valueOf(0xFFB3B3B3.toInt())
                }
            )
        }
    }

    override fun onClick(v: View) {
        // A view not in the list gives -1, so no event is sent, but the preference is still
        // written.
        selectedIndex = segmentViews.indexOf(v)
        updateSelectionTint()
        when (selectedIndex) {
            0 -> Tracker.getDefault().createEvent("RDreading_BookArticle_DoublecolFeedback").put("feedback", "很有帮助").send()
            1 -> Tracker.getDefault().createEvent("RDreading_BookArticle_DoublecolFeedback").put("feedback", "偶尔帮助").send()
            2 -> Tracker.getDefault().createEvent("RDreading_BookArticle_DoublecolFeedback").put("feedback", "不需要").send()
        }
        SharedPrefsHelper.putBoolean(AppHolder.getContext(), savedKey, false)
    }
}
