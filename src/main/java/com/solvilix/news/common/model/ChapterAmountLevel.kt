/*
 * Pairs an article-count range, minimum and maximum, with its display tag.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class ChapterAmountLevel(
    val maxArticleAmount: Int,
    val minArticleAmount: Int,
    val displayTag: String
)
