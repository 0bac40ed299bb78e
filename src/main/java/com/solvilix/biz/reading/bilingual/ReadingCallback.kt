package com.solvilix.biz.reading.bilingual

/**
 * Implementers must also handle every BilingualSentenceListener callback, not just these two.
 */
interface ReadingCallback :
    BilingualSentenceListener {

    fun onSentenceClicked(paragraphId: String, position: Int)

    fun onWordSelected(word: String)
}
