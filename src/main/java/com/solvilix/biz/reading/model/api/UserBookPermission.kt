/*
 * A book's permission status and whether membership makes it free.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class UserBookPermission(
    val freeForMembership: Boolean,
    val bookId: String,
    val permissionStatus: Int,
)
