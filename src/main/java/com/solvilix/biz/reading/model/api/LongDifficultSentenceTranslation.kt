/*
 * Translation result spanning several sentence ids, with bilingual, machine and source text.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
data class LongDifficultSentenceTranslation(
    val bilingualText: String?,
    val mtText: String?,
    val sentenceIds: List<String>,
    val sourceContent: String?,
    val status: Int?
)
