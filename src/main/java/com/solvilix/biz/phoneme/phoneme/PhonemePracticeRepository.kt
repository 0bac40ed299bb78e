/*
 * Contract for loading a phoneme's practice words by phoneme id.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.data.model.PhonemePractice

interface PhonemePracticeRepository {
    suspend fun fetchPhonemePractice(phonemeId: String): PhonemePractice
}
