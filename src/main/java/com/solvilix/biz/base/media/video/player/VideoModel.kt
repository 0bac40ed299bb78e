package com.solvilix.biz.base.media.video.player

/**
 * A protected video known by its id (the address is asked for when it plays), its title, covers,
 * and the position in milliseconds to start from.
 */
data class VideoModel(
    val videoTitle: String,
    val videoUid: String,
    val videoThumbnailUrls: List<String> = emptyList(),
    var position: Long = 0L
)
