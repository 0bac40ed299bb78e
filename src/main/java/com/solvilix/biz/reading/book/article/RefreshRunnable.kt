/*
 * Runnable whose only effect is calling onNoteCancel on the holder's callback, if one is set.
 */
package com.solvilix.biz.reading.book.article

class RefreshRunnable(private val holder: WebViewHolder) : Runnable {
    override fun run() {
        val extra = holder.getCallback()
        extra?.onNoteCancel()
    }

}
