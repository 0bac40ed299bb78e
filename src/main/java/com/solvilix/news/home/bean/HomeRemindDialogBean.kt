/*
 * Carries one reminder dialog's texts, image links, button labels, redirect link and discount.
 */
package com.solvilix.news.home.bean

import androidx.annotation.Keep

@Keep
data class HomeRemindDialogBean(
    val id: String,
    val title: String?,
    val nightDesIconUrl: String?,
    val desIconUrl: String?,
    val description: String?,
    val bgImageUrl: String?,
    val buttonSubscript: String?,
    val buttonTitle: String?,
    val buttonSubtitle: String?,
    val redirectUrl: String?,
    val discount: Int,
    val priority: Int = 0,
    val notifiedToday: Boolean = false
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString,
     * and starts as LITTLE_TO_BIG_MEMBER.
     */
    var type :RemindDialogType = RemindDialogType.LITTLE_TO_BIG_MEMBER
}
