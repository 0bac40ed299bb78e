/*
 * Immutable data holder saying where a note or underline came from: article, optional book, source
 * name, paragraph and language.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class NotesOrUnderlinesSource(
    val articleId: String,
    val articleCnTitle: String?,
    val bookId: String?,
    val sourceName: String,
    val paragraphId: String,
    val language: Int, // 0--英
    val displayLanguage: Boolean
){
    /**
     * True only for code 0; every other value counts as not English.
     */
    fun isEnLanguage() = language == 0
}
