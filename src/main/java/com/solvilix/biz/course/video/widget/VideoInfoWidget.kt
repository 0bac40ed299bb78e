package com.solvilix.biz.course.video.widget

import android.app.Activity
import android.widget.ScrollView

/**
 * The scrolling part of a section's page under the player; its exercises open through
 * onExerciseClick.
 */
class VideoInfoWidget(
    private val activity: Activity,
    private val root: ScrollView,
    private val onExerciseClick: (String) -> Unit
) {

    fun setAdapter(adapter: VideoInfoAdapter) {
        root.removeAllViews()
        root.addView(adapter.createView(activity, onExerciseClick))
    }
}
