/*
 * Downloads a PDF to a local file and emits that file's absolute path. The download goes through a
 * Retrofit client built once and shared through getInstance. downloadPdfToDir only builds the
 * target File and delegates to downloadPdf. downloadPdf skips the network when the file already
 * exists. Otherwise it streams the body into a temporary file in the same directory and renames
 * that file onto the target.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import com.solvilix.base.http.FileLock
import okio.BufferedSink
import okio.buffer
import okio.sink
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import java.io.File

class PdfDownloadApiService private constructor(private val api: PdfDownloadApi) {

    companion object {
        /**
         * Lazily created singleton; the synchronized getter stops two threads from building
         * separate clients.
         */
        private var instance: PdfDownloadApiService? = null

        @Synchronized
        fun getInstance(): PdfDownloadApiService {
            if (instance == null) {
                val retrofit = Retrofit.Builder()
                    .baseUrl("http:/www.app.example")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                instance = PdfDownloadApiService(retrofit.create(PdfDownloadApi::class.java))
            }
            return instance as PdfDownloadApiService
        }
    }

    fun downloadPdfToDir(
        url: String,
        pdfName: String,
        dirPath: String,
    ): Observable<String?> {
        val file = File(dirPath, pdfName)
        return downloadPdf(url = url, pdfFile = file)
    }

    fun downloadPdf(
        url: String,
        pdfFile: File,
    ): Observable<String?> {
        // Wrapping the file in just/flatMap defers the existence check and the disk work until
        // subscription.
        return Observable.just(pdfFile).flatMap { file ->
            if (file.exists()) {
                // Any existing file at the path is reused as it stands, with no request and no
                // size or content check.
                Observable.just(file.absolutePath)
            } else {
                // Only the immediate parent directory is created, with a single mkdir.
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdir()
                }
                api.downloadPdf(url).flatMap { body ->
                    // Write into a temporary file first, then rename it to the target file
                    val tmpFile = File(file.parent, FileLock.getTmpFileName())
                    var sink: BufferedSink? = null
                    try {
                        sink = tmpFile.sink().buffer()
                        sink.writeAll(body.source())
                        sink.flush()
                        sink.close()
                        // The target path is only touched by the rename, so the target is never
                        // left holding a partly written body.
                        if (!FileLock.rename(tmpFile, file)) {
                            throw RuntimeException("rename file failed, " +
                                    "$tmpFile to $file")
                        }
                        // Emits exactly one path and completes, so subscribers get a single onNext
                        // followed by onCompleted.
                        Observable.create<String?> {
                            it.onNext(file.absolutePath)
                            it.onCompleted()
                        }
                    } catch (ex: Throwable) {
                        // Write and rename failures come back as an error event rather than being
                        // thrown out of flatMap.
                        Observable.error<String?>(ex)
                    } finally {
                        // Cleanup runs on both success and failure: the body and sink are closed,
                        // and deletion of the temporary path is attempted. Any exception during
                        // cleanup is ignored.
                        try {
                            body.close()
                            sink?.close()
                            tmpFile.delete()
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
        }
    }
}
