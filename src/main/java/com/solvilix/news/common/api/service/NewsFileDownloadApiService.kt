/*
 * Downloads a file by URL with a suspend API call and hands the response body back as a one-item
 * Flow. The instance uses an API interface created from the shared V3 client.
 */
package com.solvilix.news.common.api.service

import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.news.common.api.NewsFileDownloadApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.ResponseBody

/**
 * The constructor is public, unlike the other services here, so callers may also build instances
 * around a different API object.
 */
class NewsFileDownloadApiService(private var api: NewsFileDownloadApi) {
    // The request runs right away; the result is wrapped in a single-value flow
    suspend fun downloadFile(url: String): Flow<ResponseBody?> {
        return flowOf(api.downloadFile(url))
    }

    companion object {
        val instance: NewsFileDownloadApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val sbClient = SBClient.getInstanceV3(AppHolder.getApp())
            val api = sbClient.client.create(NewsFileDownloadApi::class.java)
            NewsFileDownloadApiService(api)
        }
    }
}
