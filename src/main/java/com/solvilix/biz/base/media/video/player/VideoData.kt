package com.solvilix.biz.base.media.video.player

import com.solvilix.base.http.Model

/**
 * What a video player plays: its addresses, tried in order until one plays, and its title.
 */
data class VideoData(
    val videoUrls: List<String>,
    val title: String = ""
) : Model()
