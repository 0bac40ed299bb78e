/*
 * Contract for loading a phoneme's learning steps by phoneme id.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.data.model.PhonemeLearning

interface PhonemeLearningRepository {
    suspend fun fetchPhonemeLearning(phonemeId: String): PhonemeLearning
}
