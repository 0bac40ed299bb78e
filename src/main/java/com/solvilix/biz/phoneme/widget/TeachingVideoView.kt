package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView

/** The teacher's demonstration video of a lesson page, played inline in the page. */
class TeachingVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val video = VideoView(context)
    private var url: String? = null

    init {
        addView(video, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Sets the clip without starting it; [cover] is the poster image and [startMs] the start position. */
    fun setVideoUrl(url: String, cover: String?, startMs: Int) {
        this.url = url
        video.setVideoURI(Uri.parse(url))
        if (startMs > 0) video.seekTo(startMs)
    }

    /** Sets the clip and starts it. */
    fun play(url: String, cover: String?, startMs: Int) {
        setVideoUrl(url, cover, startMs)
        video.start()
    }

    fun pause() {
        if (video.isPlaying) video.pause()
    }

    fun stop() {
        video.stopPlayback()
        url?.let { video.setVideoURI(Uri.parse(it)) }
    }

    /** The video plays inline only, so it is never in fullscreen. */
    fun isInFullscreenMode(): Boolean = false

    /** Answers whether the view consumed a back press (leaving fullscreen); inline it never does. */
    fun handleBackPressed(): Boolean = isInFullscreenMode()
}
