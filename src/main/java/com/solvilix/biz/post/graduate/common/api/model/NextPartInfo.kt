package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * The part after the current one of a skill course; jumpUrl opens it.
 */
@Keep
data class NextPartInfo(
    val jumpUrl: String = ""
)
