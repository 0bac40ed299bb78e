/*
 * Holds finished and processing counts plus a separately stored total.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class UserDeskStats(
        val finishedAmount: Int,
        val processingAmount: Int,
        val total: Int
)
