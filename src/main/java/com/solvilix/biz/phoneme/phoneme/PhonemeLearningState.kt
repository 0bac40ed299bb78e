/*
 * The learning screen's load result: loading with no data, success carrying the fetched content,
 * or error carrying a message.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.data.model.PhonemeLearning

sealed class PhonemeLearningState {
    object PhonemeLearningLoading : PhonemeLearningState()
    data class PhonemeLearningSuccess(
        val learning: PhonemeLearning
    ) : PhonemeLearningState()
    data class PhonemeLearningError(
        val message: String
    ) : PhonemeLearningState()
}
