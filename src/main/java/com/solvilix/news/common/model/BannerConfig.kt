/*
 * Immutable banner data; both fields default to empty strings when omitted.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class BannerConfig(
        val redirectUrl: String = "",
        val text: String = "",
)
