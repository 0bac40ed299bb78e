/*
 * Holds one review's content, vote count and voted flag, linked to an article by id and title.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class UserBookReview(
    val content: String,
    val id: String,
    val reportUrl: String,
    val voteAmount: Int,
    val voted: Boolean,
    val articleId: String,
    val articleTitleCn: String,
)
