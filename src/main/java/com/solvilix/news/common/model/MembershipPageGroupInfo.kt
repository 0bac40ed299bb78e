/*
 * Groups membership page entries under a title and total, with an optional GroupAd and a format
 * number.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class MembershipPageGroupInfo(
    var format: Int = 0,
    var id: String? = null,
    var groupTitle: String? = null,
    var total: Int = 0,
    var groupAd: GroupAd? = null,
    var objects: List<MembershipPageGroupBean>? = null,
    var description: String? = null,
)
