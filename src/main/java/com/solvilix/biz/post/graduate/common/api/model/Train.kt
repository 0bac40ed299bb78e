/*
 * Describes a train by its id, title, icon URL, jump URL and integer status.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class Train(
    val iconUrl: String,
    val trainId: String,
    val jumpUrl: String,
    val status: Int,
    val title: String
)
