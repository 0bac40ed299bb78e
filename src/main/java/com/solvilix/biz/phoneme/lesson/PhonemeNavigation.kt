/*
 * Navigation targets for phoneme screens; its only target opens a phoneme's index by id.
 */
package com.solvilix.biz.phoneme.lesson

sealed class PhonemeNavigation {
    data class GoPhonemeIndex(val phonemeId: String) : PhonemeNavigation()
}
