/*
 * Runnable that sends a note-flag bean to the holder's callback. A non-empty sentenceID means
 * onWordSave with the quote and note; otherwise it means onWordClick on the paragraph.
 */
package com.solvilix.biz.reading.book.article

class NoteFlagRunnable(private val bean: ShareWebViewDataBean.WebNoteFlagBean,
                       private val holder: WebViewHolder
) : Runnable {
    override fun run() {
        // A null sentenceID counts as empty and takes the onWordClick branch; a null quote or note
        // becomes an empty string.
        val sentenceID = bean.sentenceID ?: ""
        if (sentenceID.isNotEmpty()) {
            val extra = holder.getCallback()
            extra?.onWordSave(bean.paragraphID, sentenceID, bean.quoteContent ?: "", bean.noteEntry ?: "")
        } else {
            val extra = holder.getCallback()
            extra?.onWordClick(bean.paragraphID)
        }
    }

}
