package com.solvilix.core.debug.api

import retrofit2.http.GET

/**
 * The debug API's view of the current sign-in session.
 */
interface SessionApi {
    @GET("debug/session")
    suspend fun fetchSession(): Session
}
