/*
 * Contract for loading a phoneme's summary by its phoneme id.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.data.model.PhonemeSummary

interface PhonemeSummaryRepository {
    suspend fun fetchPhonemeSummary(phonemeId: String): PhonemeSummary
}
