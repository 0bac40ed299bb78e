/*
 * Carries an invite code's name, next URL, popup and button image URLs and search hint text, kept
 * from shrinking.
 */
package com.solvilix.news.reading.search.model

import androidx.annotation.Keep

@Keep
data class InviteCode(
    val code: String,
    val name: String,
    val nextUrl: String,
    val popupImageUrl: String,
    val searchHintName: String,
    val popupBtnImageUrl: String,
)
