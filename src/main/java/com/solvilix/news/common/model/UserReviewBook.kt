/*
 * Holds one reviewed book's covers, two names, review count and a numeric language code.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class UserReviewBook(
        val bookId: String,
        val coverUrls: List<String>?,
        val nameCn: String,
        val nameEn: String,
        val reviewsNum: Int,
        val language: Int,
        val displayLanguage: Boolean) {

    /**
     * Only language code 0 yields true; any other value returns false.
     */
    fun isEnLanguage(): Boolean {
        return language == 0
    }
}
