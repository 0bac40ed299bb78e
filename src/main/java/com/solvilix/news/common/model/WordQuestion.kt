/*
 * Holds one word question for a user and a vocabId; options is a nullable list of lists, and
 * options and originSentence default to null when omitted.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class WordQuestion(
    val correctIndex: Int,
    val hasReviewed: Boolean,
    val userId: String,
    val vocabId: String,
    val options: List<List<QuestionOptions>>? = null,
    val originSentence: String? = null
)
