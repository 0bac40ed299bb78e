/*
 * Runs a PDF download on the IO scheduler and turns the Rx subscriber's events into calls on the
 * Callback. onSuccess, onError and onFinish are delivered on the main thread. In RxJava 1, onStart
 * runs on the thread that calls download, at the moment of subscribing.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import app.schedule.MainThreadSchedulers
import com.solvilix.base.android.AppHolder
import rx.Subscriber
import rx.schedulers.Schedulers
import java.io.File

/**
 * Downloads a PDF into the app's cache folder (a file already there is reused) and reports the
 * steps on the main thread.
 */
object PdfDownloader {

    interface Callback {
        fun onStart()
        fun onSuccess(file: File)
        fun onError(error: Throwable)
        fun onFinish()
    }

    fun download(url: String, callback: Callback) {
        val dir = File(AppHolder.getApp().cacheDir, "pdf")
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { url.hashCode().toString() + ".pdf" }
        PdfDownloadApiService.getInstance()
            .downloadPdfToDir(url, name, dir.absolutePath)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : Subscriber<String?>() {
                override fun onStart() {
                    callback.onStart()
                }

                override fun onNext(path: String?) {
                    callback.onSuccess(File(path!!))
                }

                // Both terminal events end in onFinish, so the caller gets it after an error as
                // well as after success.
                override fun onError(e: Throwable) {
                    callback.onError(e)
                    callback.onFinish()
                }

                override fun onCompleted() {
                    callback.onFinish()
                }
            })
    }
}
