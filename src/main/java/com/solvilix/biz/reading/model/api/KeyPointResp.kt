/*
 * Holds one key point: an HTML note, tag ids beside their Label objects, and a vocabulary entry;
 * wordLogExists defaults to false.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep
import com.solvilix.api.vocabularybook.model.Vocabulary
import com.solvilix.biz.reading.model.biz.Label

@Keep
data class KeyPointResp(
    val id: String,
    val htmlNote: String,
    val tagIds: List<String>,
    val tags: List<Label>,
    val vocabContent: String,
    val vocabId: String,
    val vocabulary: Vocabulary,
    val wordLogExists: Boolean = false
)
