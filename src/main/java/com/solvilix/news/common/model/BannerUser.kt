/*
 * Holds an avatar URL, a check-in day count and a nickname, each defaulting to empty or zero.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class BannerUser(
    val avatarUrl: String = "",
    val checkinDays: Int = 0,
    val nickname: String = ""
)
