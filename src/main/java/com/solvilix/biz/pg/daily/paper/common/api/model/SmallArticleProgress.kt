/*
 * Holds an article id with one integer progress, with no partType.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class SmallArticleProgress(
    val articleId: String,
    val progress: Int
)
