/*
 * Describes one recommended book; onDesk is mutable so its desk state can change after loading.
 */
package com.solvilix.news.reading.search.model

import androidx.annotation.Keep

@Keep
data class SearchEmptyRecommendBook(
    val authors: List<Author>,
    val bookId: String,
    val briefIntroduction: String,
    val coverUrls: List<String>,
    val nameCn: String,
    var onDesk: Boolean
)
