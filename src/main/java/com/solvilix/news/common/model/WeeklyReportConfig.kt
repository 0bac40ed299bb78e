/*
 * Holds the weekly report's display text, icon URL, period and redirect URL; every field defaults
 * to an empty string, so any of them can be omitted.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class WeeklyReportConfig(
    val displayText: String = "",
    val iconUrl: String = "",
    val period: String = "",
    val redirectUrl: String = ""
)
