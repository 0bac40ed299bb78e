/*
 * Holds one user's finished reading plan as an immutable value, including cover, level text,
 * authors and an optional badge.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

import com.solvilix.biz.reading.model.api.AuthorInfo
import com.solvilix.news.readplan.model.Badge

/**
 * Most text fields default to empty and authors to an empty list, but badgeInfo has no default, so
 * callers must always pass it, even as null.
 */
@Keep
data class UserFinishedPlan(
    val backgroundColor: String = "",
    val bookCoverUrl: String = "",
    val coverUrl: String = "",
    val examLevelName: String = "",
    val goal: String = "",
    val userPlanId: String,
    val planType: Int,
    val sbayLevelName: String = "",
    val status: Int,
    val title: String,
    val userId: String,
    val authors: List<AuthorInfo> = arrayListOf(),
    val badgeInfo: Badge?,
    val language: Int? = 0,
    val displayLanguage: Boolean? = false
)
