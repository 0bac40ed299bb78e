package com.solvilix.biz.base.media.video.player

/**
 * A video a screen plays in its ComponentVideoPlayer: its addresses (tried in order), title, shape,
 * id, and whether it may be played again after it ends.
 */
data class VideoSource(
    val playUrls: List<String>,
    val title: String = "",
    val aspectRatio: Double = 16.0 / 9,
    val videoId: String = "",
    val canPlayback: Boolean = true
)
