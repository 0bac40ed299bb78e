/*
 * Pairs an article id and a reviewed flag with an optional UserWord list that defaults to null.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class ArticleUserWordRes(
    val articleId: String,
    val hasReviewed: Boolean,
    val objects: List<UserWord>? = null
)
