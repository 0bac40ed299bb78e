/*
 * Immutable value holder grouping article, paragraph and sentence ids with an audio key and a Long
 * usedTime; all five fields are required.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class PostUserSpeakSentenceReq(
        val articleId: String,
        val paragraphId: String,
        val sentenceId: String,
        val audioKey: String,
        val usedTime: Long
)
