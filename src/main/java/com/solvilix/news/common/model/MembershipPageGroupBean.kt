/*
 * Carries one membership page entry, mixing single-book fields and book-collection fields in one
 * mutable class, nearly all nullable or defaulted.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep
import com.solvilix.biz.reading.model.api.AuthorInfo
import com.solvilix.news.common.readingmodel.api.BaseBookInfo
import com.solvilix.news.common.readingmodel.api.PromotionInfo

/**
 * The language and displayLanguage parameters lack defaults, so every construction must pass them,
 * even as null.
 */
@Keep
data class MembershipPageGroupBean(
    var id: String? = null,
    var freeForMembership: Boolean = false,
    var membershipOnly: Boolean = false,

    var bookId: String? = null,
    var nameCn: String? = null,
    var nameEn: String? = null,
    var descriptionCn: String? = null,
    var coverUrls: List<String>? = null,
    var authors: List<AuthorInfo>? = null,
    var readAmount: Int = 0,
    var hasAudio: Boolean = false,
    var language: Int?, // 0 => 英文
    var displayLanguage: Boolean?,

    var title: String? = null,
    var coverImgUrls: List<String>? = null,
    var bannerImgUrls: List<String>? = null,
    var books: List<BaseBookInfo>? = null,
    var bookAmount: Int = 0,
    var bannerColor: String? = null,
    var description: String? = null,
    var promotions: List<PromotionInfo>? = null,
) {
    /**
     * True only when language is exactly 0; a null or any other value yields false.
     */
    fun isEnLanguage(): Boolean {
        return language == 0
    }
}
