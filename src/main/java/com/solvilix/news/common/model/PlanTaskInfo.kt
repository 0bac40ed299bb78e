/*
 * Immutable value holder for a plan task; bookId defaults to an empty string when omitted, and
 * every other field must be supplied.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class PlanTaskInfo(
        val duration: Int,
        val status: Int,
        val taskType: Int,
        val titleCn: String,
        val titleEn: String,
        val bookId: String = "",
        val wordsAmount: Int,
        val articleId: String
)
