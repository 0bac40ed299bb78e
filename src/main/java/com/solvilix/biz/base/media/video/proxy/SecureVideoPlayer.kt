package com.solvilix.biz.base.media.video.proxy

import android.app.Activity
import android.graphics.Bitmap
import com.solvilix.base.http.Model
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoConfig
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.player.VideoInfo
import com.solvilix.biz.base.media.video.player.VideoModel
import com.solvilix.biz.base.media.video.player.VideoSource
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import java.io.File
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import video.VideoApiHolder

/**
 * A ComponentVideoPlayer for protected videos, known by id: the play address is asked from the
 * server just before playing, never kept in the page. Screens give either a VideoConfig (the key
 * points, with title and address, are fetched on start()) or a VideoModel (play() fetches its play
 * addresses and plays from the model's position). A downloaded file plays from disk. Progress is
 * reported in milliseconds.
 */
class SecureVideoPlayer(private val activity: Activity, private val player: ComponentVideoPlayer) {

    interface Api {
        @GET("media/videos/{video_uid}/play_urls/")
        fun fetchPlayUrls(@Path("video_uid") videoUid: String): Observable<PlayUrls>
    }

    data class PlayUrls(val urls: List<String> = emptyList()) : Model()

    private var config: VideoConfig? = null
    private var keyPoints: VideoKeyPoints? = null
    private var model: VideoModel? = null
    private var videoUrl = ""
    private var listener = ListenerBuilder()
    private var started = false
    private var failed = false
    private var fetching: Subscription? = null

    init {
        bindPlayer()
    }

    fun setListener(builder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().also(builder)
        bindPlayer()
    }

    private fun bindPlayer() {
        val builder = listener
        player.setListener {
            // After an error the player shows its play control; the user's tap on it runs the retry.
            onStart {
                val retry = builder.retryAction
                if (failed && retry != null) {
                    failed = false
                    retry()
                } else if (!player.hasSource && builder.reloadAction != null) {
                    // A video taken but never played (the screen's choice was declined) is chosen again.
                    builder.reloadAction?.invoke()
                } else {
                    builder.playAction?.invoke() ?: player.resume()
                }
            }
            builder.replayAction?.let { onReplay(it) }
            onProgressChanged { position, duration ->
                if (started) {
                    started = false
                    builder.playingAction?.invoke()
                }
                builder.progressAction?.invoke(position, duration)
            }
            onError { failed = true }
            onEnterFull { builder.enterFullAction?.invoke() }
            onQuitFull { builder.exitFullAction?.invoke() }
            onVisibilityChanged { visible ->
                if (visible) builder.shownAction?.invoke() else builder.hiddenAction?.invoke()
                builder.visibilityAction?.invoke(visible)
            }
        }
    }

    /** The video to play next; its address is fetched on [start]. */
    fun setDataSource(config: VideoConfig) {
        this.config = config
        keyPoints = null
        fetching?.unsubscribe()
    }

    /** Fetches the address of the video set and plays it, or leaves it to a screen that hears the key points (a downloaded file, or start() after its warning); with the address known it plays on from where it was. */
    fun start() {
        val videoId = config?.videoId ?: return
        keyPoints?.let {
            started = true
            player.play()
            return
        }
        if (fetching?.isUnsubscribed == false) return
        listener.bufferingAction?.invoke()
        fetching = VideoApiHolder.VideoApiProvider.getApi(activity).getVideoKeyPoints(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(activity)
            // Without an address the player fails as for a bad one: it shows its play control.
            .subscribeSafely(onError = { player.setVideoData(VideoData(emptyList())) }) { points ->
                keyPoints = points
                player.stop()
                player.setVideo(VideoInfo(listOf(points.videoUrl), points.title))
                listener.keyPointsAction?.invoke(points) ?: start()
            }
    }

    fun setVideoModel(model: VideoModel) {
        this.model = model
    }

    /** Fetches the model's play addresses and plays them from the model's position. */
    fun play() {
        val model = model ?: return
        SBClient.getInstance(activity).client.create(Api::class.java).fetchPlayUrls(model.videoUid)
            .subscribeSafely { playUrls ->
                videoUrl = playUrls.urls.firstOrNull().orEmpty()
                started = true
                player.play(VideoSource(playUrls.urls, model.videoTitle, videoId = model.videoUid))
                if (model.position > 0) player.seekTo(model.position)
            }
    }

    /** Plays a downloaded file from startPosition (ms). */
    fun playFile(file: File, startPosition: Long) {
        started = true
        player.playFile(file.path, startPosition)
    }

    fun playLocal(file: File, seekTime: Long) = playFile(file, seekTime)

    /** The online address being played; "" before play() got it. */
    fun getVideoUrl(): String = videoUrl

    fun pause() = player.pause()

    fun release() = player.release()

    fun handleBackPressed(): Boolean = player.handleBackPressed()

    fun captureFrame(): Bitmap? = player.captureFrame()

    fun screenshot(): Bitmap? = captureFrame()

    /** Each callback is optional; setting the listener again replaces all of them. */
    class ListenerBuilder {
        internal var reloadAction: (() -> Unit)? = null
        internal var retryAction: (() -> Unit)? = null
        internal var progressAction: ((Long, Long) -> Unit)? = null
        internal var playingAction: (() -> Unit)? = null
        internal var bufferingAction: (() -> Unit)? = null
        internal var visibilityAction: ((Boolean) -> Unit)? = null
        internal var keyPointsAction: ((VideoKeyPoints) -> Unit)? = null
        internal var playAction: (() -> Unit)? = null
        internal var replayAction: (() -> Unit)? = null
        internal var hiddenAction: (() -> Unit)? = null
        internal var shownAction: (() -> Unit)? = null
        internal var enterFullAction: (() -> Unit)? = null
        internal var exitFullAction: (() -> Unit)? = null

        fun onReload(action: () -> Unit) { reloadAction = action }
        /** The user tapped the play control after an error. */
        fun onRetry(action: () -> Unit) { retryAction = action }
        /** Progress in milliseconds. */
        fun onProgress(action: (Long, Long) -> Unit) { progressAction = action }
        fun onPlaying(action: () -> Unit) { playingAction = action }
        fun onBuffering(action: () -> Unit) { bufferingAction = action }
        fun onControllerVisibilityChanged(action: (Boolean) -> Unit) { visibilityAction = action }
        fun onControlsVisibilityChanged(action: (Boolean) -> Unit) { visibilityAction = action }
        fun onKeyPointsLoaded(action: (VideoKeyPoints) -> Unit) { keyPointsAction = action }
        fun onPlay(action: () -> Unit) { playAction = action }
        fun onReplay(action: () -> Unit) { replayAction = action }
        fun onControlsHidden(action: () -> Unit) { hiddenAction = action }
        fun onControlsShown(action: () -> Unit) { shownAction = action }
        fun onEnterFullScreen(action: () -> Unit) { enterFullAction = action }
        fun onExitFullScreen(action: () -> Unit) { exitFullAction = action }
    }
}
