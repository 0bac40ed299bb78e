/*
 * Reports a save-to-album result to the page: success calls notifySaveToAlbumSuccess with the
 * quoted URL, and an error calls notifySaveToAlbumFailure.
 */
package com.solvilix.biz.reading.book.article

import android.net.Uri

class SaveToAlbumSubscriber(
        private val holder: WebViewHolder,
        private val url: String
) : rx.Subscriber<List<Uri>>() {

    /**
     * Runs for each emitted list; the URIs are not passed to the page.
     */
    override fun onNext(ignore: List<Uri>) {
        holder.callJsFuncSafely("notifySaveToAlbumSuccess", holder.run { url.quote() })
    }

    override fun onError(e: Throwable) {
        // Passes the quoted URL, code 2 and the quoted error message, or a fixed fallback text
        // when the message is null.
        holder.callJsFuncSafely("notifySaveToAlbumFailure", holder.run { url.quote() }
                + ", 2, " + holder.run { (e.message ?: "保存相册失败").quote() })
    }

    override fun onCompleted() {
    }

}
