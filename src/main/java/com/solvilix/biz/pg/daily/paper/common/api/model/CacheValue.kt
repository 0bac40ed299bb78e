/*
 * Wraps one optional string value, which is null when not supplied.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class CacheValue(
    val value: String? = null
)
