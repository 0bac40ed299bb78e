/*
 * Declares one suspending Retrofit DELETE that removes reader words by vocab_ids, returning raw
 * JSON.
 */
package com.solvilix.news.common.api

import com.google.gson.JsonElement
import retrofit2.http.DELETE
import retrofit2.http.Query

interface KtCoRoutineReadV3Api {
    @DELETE("reader/words")
    suspend fun deleteWords(
        @Query("vocab_ids") vocabIds: String
    ): JsonElement
}
