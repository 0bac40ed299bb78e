/*
 * Navigation to a phoneme's summary by id, plus a default object that carries no id.
 */
package com.solvilix.biz.phoneme.phoneme

sealed class PhonemeSummaryNavigation {
    data class GoPhonemeSummary(val phonemeId: String) : PhonemeSummaryNavigation()
    object PhonemeSummaryNavigationDefault : PhonemeSummaryNavigation()
}
