/*
 * Pairs an integer type code with its target items, an empty list by default.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Section(
    val type: Int,
    val items: List<TargetItem> = emptyList()
)
