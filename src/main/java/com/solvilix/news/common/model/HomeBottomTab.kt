/*
 * Holds six non-null icon URL strings: active, inactive and plain variants, each for normal and
 * night modes.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class HomeBottomTab(
    val activeNightIconUrl: String,
    val activeNormalIconUrl: String,
    val inactiveNightIconUrl: String,
    val inactiveNormalIconUrl: String,
    val nightIconUrl: String,
    val normalIconUrl: String
)
