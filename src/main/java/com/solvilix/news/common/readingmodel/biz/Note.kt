/*
 * Immutable note attached to an article paragraph, with author details, a vote count defaulting to
 * 0 and the user's vote state; @Keep keeps it through code shrinking.
 */
package com.solvilix.news.common.readingmodel.biz

import androidx.annotation.Keep

@Keep
data class Note(
    val articleId: String,
    val avatar: String?,
    val content: String,
    val id: String,
    val nickname: String,
    val paragraphId: String,
    val userId: String,
    val voteAmount: Int = 0,
    val voted: Boolean,
    val reportUrl: String,
    val paragraphContent: String? // 段落内容
)
