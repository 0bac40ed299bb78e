/*
 * Holds the membership page data as five optional lists: new books, weekly popular books, tag
 * sections, groups and banners.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class MembershipPageRes(
    val newBooks: List<MembershipBookInfo>? = null,
    val weekPopularityBooks: List<MembershipBookInfo>? = null,
    val tagBooks: List<MembershipTagBook>? = null,
    val groups: List<MembershipPageGroupInfo>? = null,
    val banners: List<BannerInfo>? = null

)
