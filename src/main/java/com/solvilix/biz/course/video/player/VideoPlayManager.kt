/*
 * Owns one MediaPlayer, created by setUp and attached to the given video, controller and loading
 * views. Every other call goes to that player and does nothing while it is null, that is, before
 * setUp or after release. Player callbacks keep the prepared flag and pass start and completion to
 * the listener. Pause and stop report to the listener themselves.
 */
package com.solvilix.biz.course.video.player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import app.media.MediaSource
import app.media.NullPlaybackListener
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.controller.ControllerView
import com.solvilix.tools.media.widget.video.VideoView
import java.io.File

/**
 * Plays a section's video on the app's MediaPlayer, from its address or from a downloaded file,
 * and tells the listener when it starts, pauses, ends or is reset.
 */
class VideoPlayManager(private val activity: Activity) {

    interface VideoPlayManagerListener {
        fun onVideoCompleted()
        fun onPlayStarted()
        fun onPlayPaused()
        fun onPlayerReset()
    }

    private var player: MediaPlayer? = null
    private var controller: ControllerView? = null
    private var listener: VideoPlayManagerListener? = null
    private var prepared = false

    fun setUp(videoView: VideoView, controllerView: ControllerView, loadingView: View) {
        controller = controllerView
        player = MediaPlayer(activity).also {
            it.attachVideoView(videoView)
            it.setController(controllerView)
            it.setCurtainView(loadingView)
            // onStart clears prepared, so isPrepared is true only between onPrepared and the next
            // start or stop.
            it.addListener(object : NullPlaybackListener() {
                override fun onStart(source: MediaSource) {
                    prepared = false
                    listener?.onPlayStarted()
                }

                override fun onPrepared(source: MediaSource) {
                    prepared = true
                }

                override fun onStop(source: MediaSource) {
                    // A stop counts as completion only when the player reports it reached the end;
                    // any other stop reaches no listener here.
                    if (it.isEnded) listener?.onVideoCompleted()
                }
            })
        }
    }

    fun setListener(listener: VideoPlayManagerListener) {
        this.listener = listener
    }

    fun playUrl(videoUrl: String) {
        player?.play(MediaSource.Builder().addUri(videoUrl).build())
    }

    /** Plays the downloaded file; fromStart false goes on where the video was. */
    fun playLocal(title: String, file: File?, fromStart: Boolean) {
        val current = player ?: return
        file ?: return
        // Read before play swaps the source, so the old video's position carries over. At 42000
        // with fromStart false, the file starts and then seeks to 42000; a position of 0 skips the
        // seek.
        val position = if (fromStart) 0 else current.currentPosition
        current.play(MediaSource.Builder().setLabel(title).setFile(file).build())
        if (position > 0) current.seekTo(position)
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun setSpeed(speed: Float) {
        player?.setSpeed(speed)
    }

    /**
     * Also puts the controller in its paused state and tells the listener, whereas resume tells
     * only the controller.
     */
    fun pause() {
        player?.pause()
        controller?.onPause()
        listener?.onPlayPaused()
    }

    fun resume() {
        player?.resume()
        controller?.onPlay()
    }

    fun stop() {
        player?.stop()
        prepared = false
        listener?.onPlayerReset()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun isPrepared(): Boolean = prepared

    /**
     * True only for the sensor-landscape orientation that VideoPlayWidget sets for full screen.
     */
    fun isFullScreen(): Boolean =
        activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

    fun release() {
        player?.release()
        // Cleared so that later calls do nothing until setUp builds a new player.
        player = null
    }
}
