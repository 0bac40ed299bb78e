/*
 * One dictionary sense of a vocabulary item, with part of speech, two definitions, string
 * timestamps and optional sound.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
data class VocabSense(val createdAt: String, val definitionCn: String, val definitionEn: String, val dictionaryId: String,
        val id: String, val pos: String, val vocabularyId: String,
        val updatedAt: String, val sound: VocabSound?)
