/*
 * Holds an author's id with Chinese and English names; @Keep shields it from code shrinking.
 */
package com.solvilix.news.reading.search.model

import androidx.annotation.Keep

@Keep
data class Author(
    val id: String,
    val nameCn: String,
    val nameEn: String
)
