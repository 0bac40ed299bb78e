/*
 * Immutable value holding one book's id, cover, Chinese and English names, description and article
 * count.
 */
package com.solvilix.news.home.reading.tab.model

import androidx.annotation.Keep

@Keep
data class Book(
    val articleAmount: Int,
    val bookId: String,
    val coverUrl: String,
    val descriptionCn: String,
    val nameCn: String,
    val nameEn: String
)
