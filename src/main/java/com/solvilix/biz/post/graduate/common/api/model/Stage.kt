/*
 * Describes a stage by its number, title, day count and integer status.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Stage(
    val days: Int,
    val stage: Int,
    val status: Int,
    val title: String
)
