/*
 * Wraps a nullable list of desk plans with an integer status.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class UserDeskPlanRes(
    val objects: List<UserDeskPlan>?,
    val status: Int
)
