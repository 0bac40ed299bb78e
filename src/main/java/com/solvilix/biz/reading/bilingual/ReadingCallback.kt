/*
 * Adds a sentence-click callback carrying a URL string to the sentence listener.
 */
package com.solvilix.biz.reading.bilingual

interface ReadingCallback :
    BilingualSentenceListener {

    fun onSentenceClicked(url: String)

    override fun onWordSelected(word: String)
}
