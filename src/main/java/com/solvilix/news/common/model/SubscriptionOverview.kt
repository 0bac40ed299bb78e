/*
 * Single-flag value holder whose hasUnreadUpdates is false when not passed to the constructor.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class SubscriptionOverview(
        val hasUnreadUpdates: Boolean = false
)
