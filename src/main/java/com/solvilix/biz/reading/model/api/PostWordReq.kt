/*
 * Holds a word's vocabId, businessId and summary with optional article, paragraph, sentence and
 * source context.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class PostWordReq @JvmOverloads constructor(
    var vocabId: String,
    val businessId: Int,
    val summary: CharSequence,
    val articleId: String? = "",
    val paragraphId: String? = "",
    val sentenceId: String? = "",
    val sourceContent: CharSequence? = "",
    val sourceName: String? = "",
)
