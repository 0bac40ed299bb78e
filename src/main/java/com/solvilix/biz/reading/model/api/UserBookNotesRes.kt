/*
 * One page of user notes with paging counts and an optional shared permission.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class UserBookNotesRes(
    val ipp: Int,
    val page: Int,
    val total: Int,
    val objects: List<UserBookNoteInfo>? = null,
    val ugcPermission: UgcPermission? = null
)
