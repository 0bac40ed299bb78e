/*
 * Ties a vocabulary word to its book, article, paragraph and sentence ids.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

/**
 * Senses defaults to null, so a missing list differs from an empty one.
 */
@Keep
data class BookVocab(
    val articleId: String,
    val bookId: String,
    val paragraphId: String,
    val sentenceId: String,
    val usersNum: Int,
    val vocabId: String,
    val word: String,
    val senses: List<VocabSense>? = null) {
}
