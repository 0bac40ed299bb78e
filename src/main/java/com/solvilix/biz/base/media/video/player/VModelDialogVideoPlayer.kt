package com.solvilix.biz.base.media.video.player

import com.solvilix.base.http.Model

/**
 * A video shown in the video dialog, as a link hands it over: its play addresses, name, privacy
 * flag and id. The dialog shows the name as its title.
 */
data class VModelDialogVideoPlayer(
    val playUrls: List<String>,
    val videoName: String? = null,
    val private: String? = null,
    val videoId: String? = null
) : Model() {
    val title: String
        get() = videoName ?: ""
}

fun VModelDialogVideoPlayer.toVideoData(): VideoData = VideoData(videoUrls = playUrls, title = title)
