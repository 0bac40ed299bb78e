package com.solvilix.biz.reading.book.article

import android.net.Uri

class SaveToAlbumSubscriber(
        private val holder: WebViewHolder,
        private val url: String
) : rx.Subscriber<List<Uri>>() {

    override fun onNext(ignore: List<Uri>) {
        // One success notification is sent per emitted list.
        WebViewHolder.callJsFuncFrom(holder, "notifySaveToAlbumSuccess", WebViewHolder.quoteJsStringFrom(holder, url))
    }

    override fun onError(e: Throwable) {
        // The JS arguments are url, 2 and the message. A fixed fallback text is used when the
        // exception has no message.
        WebViewHolder.callJsFuncFrom(holder, "notifySaveToAlbumFailure", WebViewHolder.quoteJsStringFrom(holder, url)
                + ", 2, " + WebViewHolder.quoteJsStringFrom(holder, e.message ?: "保存相册失败"))
    }

    override fun onCompleted() {
    }

}
