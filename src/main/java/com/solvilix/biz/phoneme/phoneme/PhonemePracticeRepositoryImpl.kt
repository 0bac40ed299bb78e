/*
 * Fetches practice data for a phoneme id straight from the API service; exceptions from that call
 * reach the caller unchanged.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.PhonemePractice

class PhonemePracticeRepositoryImpl(
    private val apiService: PhonemeApiService,
) : PhonemePracticeRepository {
    override suspend fun fetchPhonemePractice(phonemeId: String): PhonemePractice {
        return apiService.getPhonemePractice(phonemeId)
    }
}
