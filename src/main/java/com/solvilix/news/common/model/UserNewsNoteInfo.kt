/*
 * Holds one user's note on an article paragraph, with optional quoted text, sentence, source,
 * topic and permission data.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

import com.solvilix.biz.reading.model.api.Source
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UgcPermission

/**
 * Only numVoteUp has a default, zero, so every nullable field here must still be passed
 * explicitly, even as null.
 */
@Keep
data class UserNewsNoteInfo(
    val articleId: String,
    val content: String,
    val id: String,
    val paraId: String,
    val userId: String,
    val numVoteUp: Int = 0,
    val isVotedUp: Boolean,
    val paraContent: String?,
    val sentenceId: String?,
    val quoteContent: String?,
    val recordDate: String?,
    val source: Source?,
    val topic: UGCTopic?,
    val ugcPermission: UgcPermission?,
    val status: Int
)
