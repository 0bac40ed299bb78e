package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * One outline entry of a skill course video.
 */
@Keep
data class Outline(
    val title: String = "",
    val outlineContent: String = ""
)
