/*
 * Intercepts two web page URLs, a play-progress request and a video reset, and passes them to
 * optional callbacks, leaving every other URL to DefaultWebViewListener. checkNativeCall claims a
 * matching URL only when its callback is set, but onUrlLoading consumes a matching URL even when
 * the callback is null.
 */
package com.solvilix.biz.post.graduate.web

import android.net.Uri
import androidx.annotation.Keep
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.base.activity.ActivityHost

@Keep
class VideoWebViewListener(
    host: ActivityHost,
    private val progressRequestAction: ((String) -> Unit)? = null,
    private val videoResetAction: ((String, String) -> Unit)? = null
) : DefaultWebViewListener(host) {

    constructor(host: ActivityHost) : this(host, null, null)

    companion object {
        const val PROGRESS_REQUEST_URL = "https://web.learning.example/tp/video_course/get_play_progress"
        const val VIDEO_RESET_URL = "https://web.learning.example/tp/video_course/reset"
    }

    override fun checkNativeCall(url: String?): Boolean {
        return when {
            // This is a prefix match, so a URL that adds query parameters after the base address
            // still matches.
            url?.startsWith(PROGRESS_REQUEST_URL) == true -> {
                progressRequestAction != null
            }
            url?.startsWith(VIDEO_RESET_URL) == true -> {
                videoResetAction != null
            }
            else -> super.checkNativeCall(url)
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        return when {
            url?.startsWith(PROGRESS_REQUEST_URL) == true -> {
                progressRequestAction?.invoke("onVideoProgressGet")
                true
            }
            url?.startsWith(VIDEO_RESET_URL) == true -> {
                // A missing video_id query parameter becomes an empty string.
                val videoId = Uri.parse(url).getQueryParameter("video_id") ?: ""
                val videoUrl = Uri.parse(url).getQueryParameter("url")
                videoResetAction?.invoke(videoId, videoUrl)
                true
            }
            else -> super.onUrlLoading(url)
        }
    }
}
