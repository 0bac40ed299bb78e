package com.solvilix.biz.base.media.video.player

/**
 * What a player is asked to play: a video by its id (whose addresses the server gives), or its
 * addresses, title, covers and default speed directly.
 */
data class VideoConfig(
    val videoId: String = "",
    val videoUrls: List<String> = emptyList(),
    val title: String = "",
    val coverUrls: List<String> = emptyList(),
    val defaultRate: Double = 1.0
)
