/*
 * Keeps one lazily created instance around the coroutine-based reading api and exposes its token
 * fetch as a suspend call. It is built from the same V3 SBClient as the Rx service.
 */
package com.solvilix.biz.reading.api.service

import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.common.model.MediaTokenWrapper
import com.solvilix.biz.reading.api.KtBizReadingCoRoutineApi

class KtBizReadingCoRoutineApiService private constructor(private val api: KtBizReadingCoRoutineApi) {

    companion object {
        private val lazyInstance by lazy {
            KtBizReadingCoRoutineApiService(
                SBClient
                    .getInstanceV3(AppHolder.getApp())
                    .client
                    .create(KtBizReadingCoRoutineApi::class.java)
            )
        }

        @JvmStatic
        fun getInstance(): KtBizReadingCoRoutineApiService {
            return lazyInstance
        }
    }

    /**
     * Suspends until the api call finishes and returns its nullable MediaTokenWrapper unchanged,
     * so a null result reaches the caller as null.
     */
    suspend fun fetchToken(id: String, type: String): MediaTokenWrapper? {
        return api.fetchToken(id, type)
    }

}
