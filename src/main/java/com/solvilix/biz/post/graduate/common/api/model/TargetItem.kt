/*
 * Describes an entry by its title, jump URL, icon URL and right icon URL.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class TargetItem(
    val title: String,
    val jumpUrl: String,
    val iconUrl: String,
    val rightIconUrl: String
)
