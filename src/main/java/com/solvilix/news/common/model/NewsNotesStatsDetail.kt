/*
 * Immutable data holder for one note on an article paragraph: its text, vote counts and flags,
 * timestamps, author, topic, permission and an optional source.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UgcPermission

/**
 * sentenceId and quoteContent default to null and may be omitted; source, recordDate and
 * ugcPermission are nullable but have no default, so callers must pass them.
 */
@Keep
data class NewsNotesStatsDetail(
    val articleId: String,
    val paraId: String,
    val content: String,
    val createdAt: String,
    val id: String,
    val isVotedDown: Boolean,
    val isVotedUp: Boolean,
    val numVoteDown: Int,
    val numVoteUp: Int,
    val paraContent: String,
    val sentenceId: String?=null,
    val quoteContent: String?= null,
    val reportUrl: String,
    val status: Int,
    val syncToStudyroom: Boolean,
    val topic: UGCTopic,
    val updatedAt: String,
    val userId: String,
    val source:NotesOrUnderlinesSource?,
    val recordDate: String?,
    val ugcPermission: UgcPermission?
)
