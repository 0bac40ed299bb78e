package com.solvilix.biz.base.media.video.proxy

import android.app.Activity
import android.graphics.Bitmap
import com.solvilix.base.http.Model
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoModel
import com.solvilix.biz.base.media.video.player.VideoSource
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable
import java.io.File

/**
 * A ComponentVideoPlayer for protected videos: the screen gives the video's id (setVideoModel),
 * and play() asks the server for its current play addresses, then plays from the model's position.
 * The screen decides on the play button (onPlay / onReplay) whether to play online or a local file.
 */
class SecureVideoPlayer(private val activity: Activity, private val player: ComponentVideoPlayer) {

    interface Api {
        @GET("media/videos/{video_uid}/play_urls/")
        fun fetchPlayUrls(@Path("video_uid") videoUid: String): Observable<PlayUrls>
    }

    data class PlayUrls(val urls: List<String> = emptyList()) : Model()

    private var model: VideoModel? = null
    private var videoUrl = ""

    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        val builder = ListenerBuilder().apply(listenerBuilder)
        player.setListener {
            builder.playAction?.let { onStart(it) }
            builder.replayAction?.let { onReplay(it) }
            builder.progressAction?.let { onProgressChanged(it) }
            onVisibilityChanged { visible ->
                if (visible) builder.shownAction?.invoke() else builder.hiddenAction?.invoke()
                builder.visibilityAction?.invoke(visible)
            }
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
                player.play(VideoSource(playUrls.urls, model.videoTitle, videoId = model.videoUid))
                if (model.position > 0) player.seekTo(model.position)
            }
    }

    fun playLocal(file: File, seekTime: Long) = player.playFile(file.path, seekTime)

    /** The online address being played; "" before play() got it. */
    fun getVideoUrl(): String = videoUrl

    fun screenshot(): Bitmap? = player.captureFrame()

    fun handleBackPressed(): Boolean = player.handleBackPressed()

    fun pause() = player.pause()

    fun release() = player.release()

    class ListenerBuilder {
        internal var playAction: (() -> Unit)? = null
        internal var replayAction: (() -> Unit)? = null
        internal var progressAction: ((Long, Long) -> Unit)? = null
        internal var hiddenAction: (() -> Unit)? = null
        internal var shownAction: (() -> Unit)? = null
        internal var visibilityAction: ((Boolean) -> Unit)? = null

        fun onPlay(action: () -> Unit) { playAction = action }
        fun onReplay(action: () -> Unit) { replayAction = action }
        /** Progress in milliseconds. */
        fun onProgress(action: (Long, Long) -> Unit) { progressAction = action }
        fun onControlsHidden(action: () -> Unit) { hiddenAction = action }
        fun onControlsShown(action: () -> Unit) { shownAction = action }
        fun onControlsVisibilityChanged(action: (Boolean) -> Unit) { visibilityAction = action }
    }
}
