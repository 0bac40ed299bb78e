/*
 * Groups notes with required ipp, page and total values; the notes list defaults to null.
 */
package com.solvilix.news.common.readingmodel.api

import androidx.annotation.Keep

@Keep
data class UserBookNotesRes(
        val ipp: Int,
        val page: Int,
        val total: Int,
        val objects: List<UserBookNoteInfo>? = null
)
