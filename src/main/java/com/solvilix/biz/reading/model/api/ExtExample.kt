/*
 * One example sentence with English and Chinese text and UK/US audio URLs; only id and year are
 * non-null.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class ExtExample(
        val audioUkUrl: String?,
        val audioUsUrl: String?,
        val contentCn: String?,
        val contentEn: String?,
        val dictionaryId: String?,
        val id: String,
        val sourceName: String?,
        val year: Int
)
