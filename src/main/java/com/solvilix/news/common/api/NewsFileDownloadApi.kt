/*
 * Declares one suspending GET that fetches a file from any full URL.
 */
package com.solvilix.news.common.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NewsFileDownloadApi {
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String?): ResponseBody?
}
