/*
 * Maps a download response body to the controller's file Observable, built from the body's byte
 * stream, and logs the source URL.
 */
package com.solvilix.biz.reading.book.article

import java.io.File

import log.Logger

import okhttp3.ResponseBody

class SaveToAlbumFileMapper(
        private val controller: WebViewHolder.Controller,
        private val url: String
) : (ResponseBody) -> rx.Observable<out File> {

    override fun invoke(body: ResponseBody): rx.Observable<out File> {
        val stream = body.byteStream()
        return controller.createFileObservable(stream)
                .apply {
                    // This log runs when the Observable is built, before it emits anything.
                    Logger.info("WebViewHolder", "saveToAlbum file: $this, url: $url")
                }
    }

}
