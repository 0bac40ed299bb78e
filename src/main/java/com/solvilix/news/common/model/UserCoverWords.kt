/*
 * Pairs a sentence id with a nullable list of WordVocabIndex entries.
 */
package com.solvilix.news.common.model

import androidx.annotation.Keep

@Keep
class UserCoverWords(
    val sentenceId: String,
    val wordVocabIndexes: List<WordVocabIndex>?
)
