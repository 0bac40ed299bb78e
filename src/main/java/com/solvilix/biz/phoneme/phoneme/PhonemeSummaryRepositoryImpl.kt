/*
 * Fetches a phoneme's summary for an id straight from the API service; exceptions from that call
 * reach the caller unchanged.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.api.PhonemeApiService
import com.solvilix.biz.phoneme.data.model.PhonemeSummary

class PhonemeSummaryRepositoryImpl(
    private val apiService: PhonemeApiService,
) : PhonemeSummaryRepository {
    override suspend fun fetchPhonemeSummary(phonemeId: String): PhonemeSummary {
        return apiService.getPhonemeSummary(phonemeId)
    }
}
