/*
 * Links a word and its vocabId to a nullable list of character ranges.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
class WordVocabIndex(val charRanges: List<Range>?, val vocabId: String, val word: String)
