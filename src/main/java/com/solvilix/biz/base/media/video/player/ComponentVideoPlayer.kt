package com.solvilix.biz.base.media.video.player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.controller.ControllerView
import com.solvilix.tools.media.widget.video.VideoView

import app.media.MediaSource
import app.media.NullPlaybackListener

/**
 * A video player put into a container: the video surface with the controller over it (play, pause,
 * seek, full screen), played by the app's MediaPlayer. setVideoData plays the data's addresses in
 * turn; the listener hears the end, errors, progress in seconds, full screen and the controller
 * showing or hiding.
 */
class ComponentVideoPlayer(private val activity: Activity, private val container: ViewGroup) {

    private val videoView = VideoView(activity)
    private val controller = ControllerView(activity)
    private var player: MediaPlayer? = null
    private var listener: ListenerBuilder? = null
    private var videoData: VideoData? = null
    private var fullScreen = false

    init {
        container.addView(videoView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        container.addView(controller, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        controller.setCallback(object : ControllerView.ControllerCallback {
            override fun onVisibilityChanged(visibility: Int) {
                listener?.visibilityAction?.invoke(visibility == View.VISIBLE)
            }

            override fun onPlayClicked() {
                val action = when {
                    player?.isEnded == true -> listener?.replayAction
                    player?.currentSource != null && listener?.resumeAction != null -> listener?.resumeAction
                    else -> listener?.startAction
                }
                if (action != null) action() else this@ComponentVideoPlayer.play()
            }

            override fun onPauseClicked() {
                player?.pause()
                listener?.pauseAction?.invoke()
            }

            override fun onChineseSubtitleChanged(isChinese: Boolean) {
            }

            override fun onEnglishSubtitleChanged(isEnglish: Boolean) {
            }

            override fun onFullScreenChanged(isFullScreen: Boolean) {
                setFullScreen(isFullScreen)
            }

            override fun onSeek(position: Long) {
                player?.seekTo(position)
            }
        })
    }

    /** Makes the player behind the view; setVideoData then plays on it. */
    fun prepare() {
        if (player != null) return
        player = MediaPlayer(activity).also {
            it.attachVideoView(videoView)
            it.setController(controller)
            it.addListener(object : NullPlaybackListener() {
                override fun onProgress(progressMs: Long, totalMs: Long) {
                    listener?.progressAction?.invoke(progressMs / 1000, totalMs / 1000)
                    listener?.progressMsAction?.invoke(progressMs, totalMs)
                }

                override fun onError(error: Throwable) {
                    controller.onStop()
                    listener?.errorAction?.invoke()
                }

                override fun onPrepared(source: MediaSource) {
                    listener?.preparedAction?.invoke()
                }

                override fun onStop(source: MediaSource) {
                    if (it.isEnded) listener?.completeAction?.invoke()
                }
            })
        }
    }

    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    fun setVideoData(data: VideoData) {
        videoData = data
        prepare()
        player?.play(MediaSource.Builder().setLabel(data.title).addUris(data.videoUrls).build())
    }

    /** Takes the video without starting it; play() starts it. */
    fun setVideo(info: VideoInfo) {
        videoData = VideoData(info.videoUrls, info.title)
        prepare()
    }

    /** Takes the video, at its default speed, without starting it; play() starts it. */
    fun load(config: VideoConfig) {
        videoData = VideoData(config.videoUrls, config.title)
        prepare()
        player?.setSpeed(config.defaultRate.toFloat())
    }

    /** Plays the taken video: on from where it paused, else from the start. */
    fun play() {
        val current = player
        if (current?.currentSource != null && !current.isEnded && !current.isIdling) current.resume() else videoData?.let { setVideoData(it) }
    }

    /** Whether the player has been given a video to play (not only taken one). */
    val hasSource: Boolean get() = player?.currentSource != null

    /** Plays the source; its addresses are tried in order. */
    fun play(source: VideoSource) = setVideoData(VideoData(source.playUrls, source.title))

    /** Plays the given file from positionMs. */
    fun playFile(path: String, positionMs: Long) {
        setVideoData(VideoData(listOf(path)))
        if (positionMs > 0) seekTo(positionMs)
    }

    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    fun resume() {
        player?.resume()
    }

    fun configure(listenerBuilder: ListenerBuilder.() -> Unit) = setListener(listenerBuilder)

    fun configureListener(listenerBuilder: ListenerBuilder.() -> Unit) = setListener(listenerBuilder)

    fun handleBackPressed(): Boolean = handleBack()

    /** Leaves full screen on back; false when there was nothing to undo. */
    fun handleBack(): Boolean {
        if (!fullScreen) return false
        controller.setStyle(false)
        setFullScreen(false)
        return true
    }

    /** The frame at the current position, read from the video's address; null when it can't be read. */
    fun captureFrame(): Bitmap? {
        val url = player?.currentSource?.uris?.firstOrNull() ?: videoData?.videoUrls?.firstOrNull() ?: return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(url, HashMap())
            retriever.getFrameAtTime((player?.currentPosition ?: 0) * 1000)
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    fun captureScreenshot(): Bitmap? = captureFrame()

    /** Back to the start, paused, with the controls showing. */
    fun reset() {
        player?.pause()
        player?.seekTo(0)
        controller.onPause()
    }

    fun pause() {
        player?.pause()
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
        container.removeView(videoView)
        container.removeView(controller)
    }

    private fun setFullScreen(full: Boolean) {
        if (fullScreen == full) return
        fullScreen = full
        activity.requestedOrientation = if (full) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (full) listener?.enterFullAction?.invoke() else listener?.quitFullAction?.invoke()
    }

    /** Each callback is optional; setting one again replaces it. */
    class ListenerBuilder {
        internal var completeAction: (() -> Unit)? = null
        internal var errorAction: (() -> Unit)? = null
        internal var progressAction: ((Long, Long) -> Unit)? = null
        internal var enterFullAction: (() -> Unit)? = null
        internal var quitFullAction: (() -> Unit)? = null
        internal var visibilityAction: ((Boolean) -> Unit)? = null
        internal var startAction: (() -> Unit)? = null
        internal var replayAction: (() -> Unit)? = null
        internal var progressMsAction: ((Long, Long) -> Unit)? = null
        internal var pauseAction: (() -> Unit)? = null
        internal var preparedAction: (() -> Unit)? = null
        internal var resumeAction: (() -> Unit)? = null

        /** The pause button was pressed. */
        fun onPaused(action: () -> Unit) {
            pauseAction = action
        }

        /** A video is ready to play. */
        fun onPrepared(action: () -> Unit) {
            preparedAction = action
        }

        fun onComplete(action: () -> Unit) {
            completeAction = action
        }

        fun onError(action: () -> Unit) {
            errorAction = action
        }

        fun onProgress(action: (Long, Long) -> Unit) {
            progressAction = action
        }

        fun onEnterFull(action: () -> Unit) {
            enterFullAction = action
        }

        fun onQuitFull(action: () -> Unit) {
            quitFullAction = action
        }

        fun onVisibilityChanged(action: (Boolean) -> Unit) {
            visibilityAction = action
        }

        /** The play button, pressed before the video has ended; without it the button resumes. */
        fun onStart(action: () -> Unit) {
            startAction = action
        }

        /** The play button, pressed after the video ended. */
        fun onReplay(action: () -> Unit) {
            replayAction = action
        }

        /** Progress in milliseconds. */
        fun onProgressChanged(action: (Long, Long) -> Unit) {
            progressMsAction = action
        }

        /** The play button, pressed while a started video is paused; without it onStart hears it. */
        fun onResumeClick(action: () -> Unit) {
            resumeAction = action
        }

        fun onStartClick(action: () -> Unit) = onStart(action)

        fun onPlayPaused(action: () -> Unit) = onPaused(action)

        fun onPlayCompleted(action: () -> Unit) = onComplete(action)

        fun onEnterFullscreen(action: () -> Unit) = onEnterFull(action)

        fun onExitFullscreen(action: () -> Unit) = onQuitFull(action)

        fun onControlsVisibilityChanged(action: (Boolean) -> Unit) = onVisibilityChanged(action)
    }
}
