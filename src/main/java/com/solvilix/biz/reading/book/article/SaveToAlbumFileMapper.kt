package com.solvilix.biz.reading.book.article

import java.io.File

import log.Logger

import okhttp3.ResponseBody

import retrofit2.Response

class SaveToAlbumFileMapper(
        private val controller: WebViewHolder.Controller,
        private val url: String
) : (Response<ResponseBody>) -> rx.c<out File> {

    override fun invoke(response: Response<ResponseBody>): rx.c<out File> {
        // Retrofit's body() is null for unsuccessful responses, so this throws in that case.
        val body = response.body()!!
        val stream = body.byteStream()
        return WebViewHolder.Controller.createFileObservable(controller, stream)
                .apply {
                    // Inside apply, this is the observable returned by createFileObservable, not a
                    // file.
                    Logger.info("WebViewHolder", "saveToAlbum file: $this, url: $url")
                }
    }

}
