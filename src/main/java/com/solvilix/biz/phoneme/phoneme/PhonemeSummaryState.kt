/*
 * The summary screen's load result: loading with no data, success carrying the fetched summary, or
 * error carrying a message.
 */
package com.solvilix.biz.phoneme.phoneme

import com.solvilix.biz.phoneme.data.model.PhonemeSummary

sealed class PhonemeSummaryState {
    object PhonemeSummaryLoading : PhonemeSummaryState()
    data class PhonemeSummarySuccess(
        val summary: PhonemeSummary
    ) : PhonemeSummaryState()
    data class PhonemeSummaryError(
        val message: String
    ) : PhonemeSummaryState()
}
