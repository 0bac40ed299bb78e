/*
 * Declares the callbacks a reading panel gets for taps and feedback; a feedback Provider receives
 * the listener back through setListener.
 */
package com.solvilix.biz.reading.book.land

import com.solvilix.biz.reading.ws.WordSearchDialog

interface ReadingPanelListener {
    fun onTextTagTapped(params: WordSearchDialog.SearchParams)
    fun onSentenceTapped(wordSearchListener: WordSearchDialog.WordSearchListener)
    fun onFeedbackAttached(provider: Provider)
    fun dismiss()
    fun release()

    interface Provider {
        fun setListener(listener: ReadingPanelListener)
    }
}
