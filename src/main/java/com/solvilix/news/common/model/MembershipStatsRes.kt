/*
 * Carries one user's membership stats: dates, days left, money saved, book counts and a status
 * code.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

/**
 * Only joinedNum has a default, 0; every other field must be given.
 */
@Keep
data class MembershipStatsRes(
    val expiredAt: String,
    val joinedNum: Int = 0,
    val leftDays: Int,
    val moneySavedAmount: Double,
    val moneySavedAvg: Double,
    val status: Int,
    val totalBookAmount: Int,
    val userId: String,
    val validAt: String,
    val weekBookAmount: Int
)
