/*
 * Practice screen states: loading, an error message, or success holding the current word, its
 * index, the word total, a score level and a nullable recording URL.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.data.model.PracticeWord

sealed class PhonemePracticeState {
    object PhonemePracticeLoading : PhonemePracticeState()
    data class PhonemePracticeSuccess(
        val word: PracticeWord,
        val practiceIdx: Int,
        val totalWords: Int,
        val recordUrl: String?,
        val scoreLevel: Int
    ) : PhonemePracticeState()
    data class PhonemePracticeError(
        val message: String
    ) : PhonemePracticeState()
}
