/*
 * Retrofit interface that fetches a PDF from a full URL and returns its raw response body.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url
import rx.Observable

interface PdfDownloadApi {
    @GET
    fun downloadPdf(@Url url: String): Observable<ResponseBody>
}
