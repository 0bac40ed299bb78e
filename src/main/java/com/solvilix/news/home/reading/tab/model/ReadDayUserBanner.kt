/*
 * Banner images, a link and whether the user has joined.
 */
package com.solvilix.news.home.reading.tab.model

import androidx.annotation.Keep

@Keep
data class ReadDayUserBanner(
    val backgroundImageUrl: String,
    val bannerUrl: String,
    val joined: Boolean,
    val link: String
)
