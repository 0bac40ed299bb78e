/*
 * Holds one article interpretation record and its audio URL.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class ArticleInterpretation(
    val articleId: String,
    val audioUrl: String,
    val id: String,
    val interpretationId: String
)
