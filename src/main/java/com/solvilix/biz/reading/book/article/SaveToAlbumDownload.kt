/*
 * Turns an image URL into an Observable of files. The download response goes through
 * SaveToAlbumFileMapper, and the whole chain is subscribed on the IO scheduler.
 */
package com.solvilix.biz.reading.book.article

import java.io.File

import download.DownloadApi

import rx.schedulers.Schedulers

class SaveToAlbumDownload(
        private val controller: WebViewHolder.Controller
) : (String) -> rx.Observable<out File> {

    override fun invoke(url: String): rx.Observable<out File> {
        val mapper = SaveToAlbumFileMapper(controller, url)
        return DownloadApi.getInstance()
                .download(url)
                .flatMap { mapper(it) }
                .subscribeOn(Schedulers.io())
    }

}
