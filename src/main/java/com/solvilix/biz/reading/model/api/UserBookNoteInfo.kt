/*
 * Holds one user's note on a paragraph of an article, with author details, vote state, moderation
 * status and optional topic, source and quoted text.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class UserBookNoteInfo(
    val articleId: String,
    val avatar: String,
    val content: String,
    val id: String,
    val nickname: String,
    val paragraphId: String,
    val userId: String,
    val voteAmount: Int = 0,
    val voted: Boolean,
    val reportUrl: String,
    val paragraphContent: String?,
    // 是否是大会员
    val isBigmember: Boolean = false,
    val recordDate: String?,
    // 话题
    val topic: UGCTopic?,
    val source: Source?,
    val ugcPermission: UgcPermission?,
    val status: Int,
    val sentenceId: String? = null,
    val quoteContent: String? = null,
)
