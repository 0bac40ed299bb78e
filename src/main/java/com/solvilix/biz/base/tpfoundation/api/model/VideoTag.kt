package com.solvilix.biz.base.tpfoundation.api.model

import com.solvilix.base.http.Model

/**
 * A chapter mark of a video: the second it starts at and its title.
 */
data class VideoTag(
    val seconds: Long = 0,
    val title: String = ""
) : Model()

/** The chapter marks of a video, in order of time. */
data class VideoTags(
    val tags: List<VideoTag> = emptyList()
) : Model()
