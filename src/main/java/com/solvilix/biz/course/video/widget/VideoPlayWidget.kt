/*
 * Builds a frame inside root that stacks the video, the controller, a loading spinner and a play
 * button, and turns controller events into VideoPlayListener calls without playing anything
 * itself. bindModel shows the play button. Pressing it hides the button, shows loading and asks
 * the listener to play the first url. Full screen is kept as a flag and applied by changing the
 * activity's orientation, which VideoPlayManager.isFullScreen reads back.
 */
package com.solvilix.biz.course.video.widget

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.solvilix.biz.course.video.widget.cview.VideoSimpleControllerView
import com.solvilix.tools.media.widget.controller.ControllerView
import com.solvilix.tools.media.widget.video.VideoView

/**
 * The player area of a section's page: the video, its controller, a loading view and a play button
 * over the video until it first plays. What the user does goes to the listener; the screen plays.
 */
class VideoPlayWidget(
    private val activity: Activity,
    root: LinearLayout,
    private val listener: VideoPlayListener
) {

    interface VideoPlayListener {
        fun onPlayVideo(title: String, videoUrl: String)
        fun onPlayPreferLocal(title: String, videoUrl: String)
        fun onSeekTo(position: Long)
        fun onSpeedChanged(speed: Float)
        fun onPause()
        fun onResume()
        fun onStop()
        fun onVisibilityChanged(visibility: Int)
        fun onRestart()
    }

    /**
     * Public so they can be handed to a player; their types match the parameters of
     * VideoPlayManager.setUp.
     */
    val videoView = VideoView(activity)
    val controllerView: ControllerView = VideoSimpleControllerView(activity)
    val loadingView: View = ProgressBar(activity)
    private val playButton = TextView(activity).apply {
        text = "播放"
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private var model: VideoInfoModel? = null
    private var fullScreen = false

    init {
        val frame = FrameLayout(activity)
        frame.addView(videoView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.addView(controllerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        frame.addView(loadingView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Added last, so while visible it draws above the other views and takes touches across the
        // whole frame.
        frame.addView(playButton, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(frame, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        loadingView.visibility = View.GONE
        playButton.setOnClickListener { startPlay() }
        // Subtitle changes are ignored, full-screen changes stay inside this widget, and the rest
        // go to the listener.
        controllerView.setCallback(object : ControllerView.ControllerCallback {
            override fun onVisibilityChanged(visibility: Int) = listener.onVisibilityChanged(visibility)

            override fun onPlayClicked() = listener.onResume()

            override fun onPauseClicked() = listener.onPause()

            override fun onChineseSubtitleChanged(isChinese: Boolean) {
            }

            override fun onEnglishSubtitleChanged(isEnglish: Boolean) {
            }

            override fun onFullScreenChanged(isFullScreen: Boolean) = setFullScreen(isFullScreen)

            override fun onSeek(position: Long) = listener.onSeekTo(position)
        })
    }

    /** Shows the section's play button; nothing plays until it is pressed. */
    fun bindModel(model: VideoInfoModel) {
        this.model = model
        // With no urls the button stays hidden, so startPlay's first() is never reached with an
        // empty list.
        playButton.visibility = if (model.videoUrls.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun startPlay() {
        val model = model ?: return
        playButton.visibility = View.GONE
        setLoading(true)
        // The loading view stays visible until the caller calls setLoading(false).
        listener.onPlayVideo(model.title, model.videoUrls.first())
    }

    fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setControlsVisible(visible: Boolean) {
        if (visible) controllerView.show() else controllerView.hide()
    }

    /** Leaves full screen on back; false when there was nothing to undo. */
    fun onBackPressed(): Boolean {
        // Handles back only to leave full screen; returning false lets the screen handle back
        // itself.
        if (!fullScreen) return false
        // Resets the controller's style before the orientation goes back to portrait.
        controllerView.setStyle(false)
        setFullScreen(false)
        return true
    }

    private fun setFullScreen(full: Boolean) {
        // A call with the current value changes nothing, so the orientation is set only on a real
        // switch.
        if (fullScreen == full) return
        fullScreen = full
        activity.requestedOrientation = if (full) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
