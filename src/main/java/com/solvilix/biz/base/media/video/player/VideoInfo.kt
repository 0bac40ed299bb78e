package com.solvilix.biz.base.media.video.player

/**
 * A video for ComponentVideoPlayer.setVideo: its addresses (tried in order), title, covers,
 * width-to-height ratio, id and whether only its sound is played.
 */
data class VideoInfo(
    val videoUrls: List<String>,
    val title: String = "",
    val coverUrl: List<String> = emptyList(),
    val videoScale: Double = 16.0 / 9.0,
    val id: String = "",
    val isAudio: Boolean = false
)
