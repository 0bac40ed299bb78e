/*
 * Navigation event that opens practice for the phoneme with the given id.
 */
package com.solvilix.biz.phoneme.phoneme

sealed class PhonemePracticeNavigation {
    data class GoPhonemePractice(val phonemeId: String) : PhonemePracticeNavigation()
}
