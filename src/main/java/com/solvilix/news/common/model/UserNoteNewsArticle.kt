/*
 * Identifies an article with two titles, a note count defaulting to zero, and optional thumbnail
 * URLs.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class UserNoteNewsArticle(
        val articleId: String,
        val notesNum: Int = 0,
        val titleCn: String,
        val titleEn: String,
        val thumbnailUrls: List<String>? = null
)
