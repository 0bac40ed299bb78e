/*
 * Fetches learning content for a phoneme id straight from the API service; exceptions from that
 * call reach the caller unchanged.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.PhonemeLearning

class PhonemeLearningRepositoryImpl(
    private val apiService: PhonemeApiService,
) : PhonemeLearningRepository {
    override suspend fun fetchPhonemeLearning(phonemeId: String): PhonemeLearning {
        return apiService.getPhonemeLearning(phonemeId)
    }
}
