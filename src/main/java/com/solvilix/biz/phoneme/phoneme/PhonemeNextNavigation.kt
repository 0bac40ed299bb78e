/*
 * Where to go after a phoneme: to a given next id, finished, or nowhere.
 */
package com.solvilix.biz.phoneme.phoneme

sealed class PhonemeNextNavigation {
    data class GoNextPhoneme(val phonemeId: String) : PhonemeNextNavigation()
    object PhonemeNextFinished : PhonemeNextNavigation()
    object PhonemeNextNone : PhonemeNextNavigation()
}
