/*
 * Lays a full-size overlay holding a centred ProgressBar over an activity's content frame and
 * takes it away again. The companion's show and hide both go to LoadingIndicatorHelper. The helper
 * searches the content frame's direct children before adding, so it keeps at most one overlay
 * there.
 */
package com.solvilix.biz.phoneme.widget

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A centred progress spinner laid over an activity's content while its data loads. */
class LoadingIndicator(activity: Activity) : FrameLayout(activity) {

    init {
        val bar = ProgressBar(activity)
        addView(bar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Being clickable, the overlay consumes taps, so they do not reach the content beneath it
        // while loading.
        isClickable = true
    }

    companion object {
        fun show(activity: Activity) = LoadingIndicatorHelper.show(activity)

        fun hide(activity: Activity) = LoadingIndicatorHelper.hide(activity)
    }

    object LoadingIndicatorHelper {
        fun show(activity: Activity) {
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            // A second show while an overlay is up adds nothing.
            if (find(content) != null) return
            content.addView(LoadingIndicator(activity), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        fun hide(activity: Activity) {
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            find(content)?.let { content.removeView(it) }
        }

        private fun find(content: ViewGroup): LoadingIndicator? {
            for (i in 0 until content.childCount) {
                val child = content.getChildAt(i)
                if (child is LoadingIndicator) return child
            }
            return null
        }
    }
}
