/*
 * Describes one user plan for display: background color, cover images, progress percent, days
 * left, integer status codes and its tasks.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

/**
 * The book fields, trial flag, cover URL and tasks have empty or false defaults, so Kotlin callers
 * may leave them out.
 */
@Keep
data class UserDeskPlan(
    val backgroundColor: String,
    val bookCoverUrl: String = "",
    val bookId: String = "",
    val isTrial: Boolean = false,
    val coverUrl: String = "",
    val dailyTaskStatus: Int,
    val finishedPercent: Int,
    val id: String,
    val leftDays: Int,
    val planType: Int,
    val purchaseStatus: Int,
    val title: String,
    val userId: String,
    val userPlanId: String,
    val tasks: List<PlanTaskInfo> = arrayListOf(),
    val language: Int,
    val displayLanguage: Boolean,
)
