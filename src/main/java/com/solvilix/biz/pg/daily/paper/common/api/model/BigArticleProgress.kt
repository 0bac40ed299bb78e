/*
 * Holds one article's id together with integer progress and partType values.
 */
package com.solvilix.biz.pg.daily.paper.common.api.model

import androidx.annotation.Keep

@Keep
data class BigArticleProgress(
    val articleId: String,
    val progress: Int,
    val partType: Int
)
