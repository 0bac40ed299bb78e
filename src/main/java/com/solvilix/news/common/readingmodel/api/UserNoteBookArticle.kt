/*
 * Summarises a book by id, two names, cover URLs and note count, with every field required.
 */
package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

@Keep
data class UserNoteBookArticle(
        val bookId: String,
        val coverUrls: List<String>,
        val nameCn: String,
        val nameEn: String,
        val notesNum: Int
)
