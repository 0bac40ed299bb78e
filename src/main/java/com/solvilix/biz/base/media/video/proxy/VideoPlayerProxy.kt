package com.solvilix.biz.base.media.video.proxy

import android.app.Activity
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VModelVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import java.io.File

/**
 * Plays a page's video on its player: the video's addresses, or a downloaded file in their place;
 * the listener hears the player entering (true) and leaving (false) full screen.
 */
class VideoPlayerProxy(private val activity: Activity, private val player: ComponentVideoPlayer) {

    private var video: VModelVideoPlayer? = null

    fun setListener(listener: (Boolean) -> Unit) {
        player.setListener {
            onEnterFull { listener(true) }
            onQuitFull { listener(false) }
        }
    }

    /** Takes the video without starting it. */
    fun setVideo(video: VModelVideoPlayer) {
        this.video = video
    }

    /** Plays the video's file when it has one, else its addresses. */
    fun play() {
        val current = video ?: return
        val file = current.videoFile
        if (file != null) playLocal(file) else player.setVideoData(VideoData(current.videoUrls, current.title))
    }

    fun playLocal(file: File) {
        video?.videoFile = file
        player.playFile(file.absolutePath, 0)
    }

    fun handleBackPress(): Boolean = player.handleBack()

    fun pause() = player.pause()

    fun release() = player.release()
}
