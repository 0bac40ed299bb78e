/*
 * Suspending Retrofit call that fetches a media token for a code and media type, and may return
 * null.
 */
package com.solvilix.biz.reading.api

import com.solvilix.biz.common.model.MediaTokenWrapper

import retrofit2.http.GET
import retrofit2.http.Query

interface KtBizReadingCoRoutineApi {
    @GET("/media/token")
    suspend fun fetchToken(
        @Query("code") code: String,
        @Query("media_type") mediaType: String
    ): MediaTokenWrapper?
}
