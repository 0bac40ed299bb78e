/*
 * Player control bar that keeps the play/pause button's icon in step with playback. The playing
 * and paused states both make the control container visible when it exists, then set the pause
 * drawable or the play drawable on the same button.
 */
package com.solvilix.biz.exam.plan.course.manager

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.view.ViewUtils
import com.solvilix.biz.exam.plan.common.utils.format.DrawableUtils
import com.solvilix.tools.media.widget.controller.ControllerView

/**
 * 视频播放时的控制栏
 *
 */
class VideoControllerView : ControllerView {

    /**
     * Kept from the constructor for the drawable lookups in the two state methods.
     */
    val mContext: Context

    /**
     * Generates the one-, two- and three-argument constructors for Java callers, including the
     * (Context, AttributeSet) form that layout inflation uses.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    override fun showPlayingState() {
        controlContainer?.run {
            ViewUtils.setVisible(this, true)
        }
        // The button is looked up on every call, so the inflated layout must contain
        // tools_media_exo_pause.
        findViewById<ImageView>(R.id.tools_media_exo_pause).setImageDrawable(DrawableUtils.getDrawable(mContext, R.drawable.biz_exam_plan_icon_controller_pause))
    }

    override fun showPausedState() {
        controlContainer?.run {
            ViewUtils.setVisible(this, true)
        }
        findViewById<ImageView>(R.id.tools_media_exo_pause).setImageDrawable(DrawableUtils.getDrawable(mContext, R.drawable.biz_exam_plan_icon_controller_play))
    }

}
