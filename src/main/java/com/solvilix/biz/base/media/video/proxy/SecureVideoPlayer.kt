package com.solvilix.biz.base.media.video.proxy

import android.app.Activity
import android.graphics.Bitmap
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoConfig
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import java.io.File
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import video.VideoApiHolder

/**
 * A player of videos known by id: the play address (and the key points: title, name, download
 * business) is asked from the server just before playing, never kept in the page. A downloaded
 * file plays from disk. Progress is reported in seconds.
 */
class SecureVideoPlayer(private val activity: Activity, private val player: ComponentVideoPlayer) {

    private var config: VideoConfig? = null
    private var keyPoints: VideoKeyPoints? = null
    private var listener = ListenerBuilder()
    private var started = false

    init {
        player.setListener {
            onProgress { position, duration ->
                if (started) {
                    started = false
                    listener.playingAction?.invoke()
                }
                listener.progressAction?.invoke(position, duration)
            }
            onError { listener.retryAction?.invoke() }
            onVisibilityChanged { listener.controllerVisibilityAction?.invoke(it) }
        }
    }

    fun setListener(builder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().also(builder)
    }

    /** The video to play next; its address is fetched on [start]. */
    fun setDataSource(config: VideoConfig) {
        this.config = config
        keyPoints = null
    }

    /** Fetches the address of the video set and plays it; with the address known it plays at once. */
    fun start() {
        val videoId = config?.videoId ?: return
        keyPoints?.let {
            play(VideoData(listOf(it.videoUrl), it.title))
            return
        }
        listener.bufferingAction?.invoke()
        VideoApiHolder.VideoApiProvider.getApi(activity).getVideoKeyPoints(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(activity)
            .subscribeSafely(onError = { listener.retryAction?.invoke() }) { points ->
                keyPoints = points
                play(VideoData(listOf(points.videoUrl), points.title))
                listener.keyPointsAction?.invoke(points)
            }
    }

    /**
     * Plays a downloaded file. The component player has no seek of its own, so the file plays from
     * its start whatever startPosition says.
     */
    fun playFile(file: File, startPosition: Long) {
        play(VideoData(listOf(file.path), keyPoints?.title ?: ""))
    }

    private fun play(data: VideoData) {
        started = true
        player.setVideoData(data)
    }

    fun pause() {
        player.pause()
    }

    fun release() {
        player.release()
    }

    fun handleBackPressed(): Boolean = player.handleBack()

    fun captureFrame(): Bitmap? = player.captureFrame()

    /** Each callback is optional; setting the listener again replaces all of them. */
    class ListenerBuilder {
        internal var reloadAction: (() -> Unit)? = null
        internal var retryAction: (() -> Unit)? = null
        internal var progressAction: ((Long, Long) -> Unit)? = null
        internal var playingAction: (() -> Unit)? = null
        internal var bufferingAction: (() -> Unit)? = null
        internal var controllerVisibilityAction: ((Boolean) -> Unit)? = null
        internal var keyPointsAction: ((VideoKeyPoints) -> Unit)? = null

        fun onReload(action: () -> Unit) {
            reloadAction = action
        }

        fun onRetry(action: () -> Unit) {
            retryAction = action
        }

        fun onProgress(action: (Long, Long) -> Unit) {
            progressAction = action
        }

        fun onPlaying(action: () -> Unit) {
            playingAction = action
        }

        fun onBuffering(action: () -> Unit) {
            bufferingAction = action
        }

        fun onControllerVisibilityChanged(action: (Boolean) -> Unit) {
            controllerVisibilityAction = action
        }

        fun onKeyPointsLoaded(action: (VideoKeyPoints) -> Unit) {
            keyPointsAction = action
        }
    }
}
