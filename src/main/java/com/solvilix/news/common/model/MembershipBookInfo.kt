/*
 * Holds one book's membership listing data: IDs, names in two languages, covers, authors and
 * membership flags; onDesk is the only property that can change after construction.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.AuthorInfo

@Keep
data class MembershipBookInfo(
    val authors: List<AuthorInfo>?,
    val bookId: String,
    val bookProductId: String,
    val coverUrls: List<String>?,
    val freeForMembership: Boolean,
    val membershipOnly: Boolean,
    val hasAudio: Boolean = false,
    val nameCn: String,
    val nameEn: String,
    var onDesk: Boolean,
    val readAmount: Int = 0,
    val language:Int = 0,
    val displayLanguage: Boolean = false,
    val shortDescription: String?
) {
    fun isEnLanguage():Boolean {
        // Only 0, also the default, counts as English; every other value returns false.
        return language == 0
    }
}
