/*
 * Describes one note on an article paragraph with its author, content, votes and report URL;
 * voteAmount defaults to zero and paragraphContent to empty.
 */
package com.solvilix.news.common.readingmodel.api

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
        val paragraphContent: String = ""
)
