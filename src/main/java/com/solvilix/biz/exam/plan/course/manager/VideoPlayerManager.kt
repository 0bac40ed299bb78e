/*
 * Wraps one MediaPlayer bound to the page's video, controller and curtain views, and turns its
 * playback events and controller taps into Callback calls. setup must run once before any other
 * method, because it fills the lateinit activity, callback and player. play builds a MediaSource,
 * either from the finished download under a title or from urls, then resets the finished flag and
 * arms pauseOnStart. The playback listener uses that flag up on the next start. The fullScreen and
 * finished flags are kept here so the page can query them later.
 */
package com.solvilix.biz.exam.plan.course.manager

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import app.media.MediaSource
import app.media.NullPlaybackListener
import com.solvilix.biz.exam.plan.course.download.helper.CourseDownloadHelper
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.controller.ControllerView
import com.solvilix.tools.media.widget.curtain.CurtainView
import com.solvilix.tools.media.widget.video.VideoView

/**
 * Plays a course video (its urls, or the file downloaded under its title) in the page's video
 * view, with its controller and curtain, and tells the page when to show the end layout, switch to
 * full screen and show the toolbar.
 */
class VideoPlayerManager {

    /**
     * Implemented by the page; each call comes from a player event, a controller event or play.
     */
    interface Callback {
        fun showEndLayout()
        fun enterFullScreen()
        fun exitFullScreen()
        fun onBackPressed()
        fun onPlayingChanged(isPlaying: Boolean)
        fun showToolbar()
        fun setToolbarVisible(visible: Boolean)
    }

    private lateinit var activity: Activity
    private lateinit var player: MediaPlayer
    private lateinit var callback: Callback
    /**
     * Changed only by the controller's full screen toggle; read by isFullScreen.
     */
    private var fullScreen = false
    /**
     * True once a playback stops at its end; play clears it before the next source.
     */
    private var finished = false
    /**
     * Set by play when autoPlay is false and cleared by the next start, so only that one start is
     * paused.
     */
    private var pauseOnStart = false

    fun setup(activity: Activity, videoView: VideoView, controllerView: ControllerView, curtainView: CurtainView, callback: Callback) {
        this.activity = activity
        this.callback = callback
        player = MediaPlayer(activity)
        player.setVideoView(videoView)
        player.setController(controllerView)
        player.setCurtainView(curtainView)
        player.addListener(object : NullPlaybackListener() {
            override fun onStart(startedSource: MediaSource?) {
                // With autoPlay false the first start pauses at once and returns before
                // onPlayingChanged(true), so the page never counts that start as playing.
                if (pauseOnStart) {
                    pauseOnStart = false
                    player.pause()
                    return
                }
                callback.onPlayingChanged(true)
            }

            override fun onStop(source: MediaSource?) {
                // Only a stop at the end marks finished, shows the end layout and reports not
                // playing; any other stop sends no callback from here.
                if (player.isEnded) {
                    finished = true
                    callback.showEndLayout()
                    callback.onPlayingChanged(false)
                }
            }
        })
        controllerView.setCallback(object : ControllerView.ControllerCallback {
            // The toolbar follows the controller and is visible exactly when the controller is
            // VISIBLE.
            override fun onVisibilityChanged(visibility: Int) = callback.setToolbarVisible(visibility == View.VISIBLE)
            override fun onPlayClicked() = start()
            override fun onPauseClicked() = pause()
            override fun onChineseSubtitleChanged(isChinese: Boolean) {}
            override fun onEnglishSubtitleChanged(isEnglish: Boolean) {}
            override fun onSeek(position: Long) = player.seekTo(position)
            // Full screen follows the sensor in landscape; leaving it forces portrait and shows
            // the toolbar again.
            override fun onFullScreenChanged(isFullScreen: Boolean) {
                fullScreen = isFullScreen
                controllerView.setStyle(isFullScreen)
                if (isFullScreen) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    callback.enterFullScreen()
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    callback.exitFullScreen()
                    callback.showToolbar()
                }
            }
        })
    }

    /** Plays the urls, or the file downloaded under fileName when one is given. */
    fun play(urls: List<String> = emptyList(), fileName: String? = null, autoPlay: Boolean = true) {
        val builder = MediaSource.Builder()
        // A fileName takes priority, and the urls are ignored when one is given.
        if (fileName != null) {
            // If no finished download of the title is still on disk, play returns here before
            // touching finished, pauseOnStart or the player, so the current video keeps playing.
            builder.setFile(CourseDownloadHelper.getDownloadedFile(activity, fileName) ?: return)
        } else {
            builder.addUris(urls)
        }
        finished = false
        // Example: play(fileName = "a", autoPlay = false) sets pauseOnStart to true, and the
        // listener pauses the player on its first start.
        pauseOnStart = !autoPlay
        callback.onBackPressed()
        player.play(builder.build())
    }

    /**
     * Resumes instead of restarting; the controller's play tap also comes here.
     */
    fun start() = player.resume()

    fun pause() = player.pause()

    fun isFullScreen() = fullScreen

    fun hasVideo() = player.currentSource != null

    fun isPlayingNow() = player.isPlaying

    fun isFinished() = finished
}
