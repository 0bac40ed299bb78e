/*
 * Pairs a word with the vocabId identifying it.
 */
package com.solvilix.biz.reading.model.api

import androidx.annotation.Keep

@Keep
class PreviewNewsWordsItem(
    val word: String,
    val vocabId: String,
)
