/*
 * Groups membership books under one tag, with the tag's name, id and a total.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class MembershipTagBook(
    val books: List<MembershipBookInfo>,
    val name: String,
    val tagId: String,
    val total: Int
)
