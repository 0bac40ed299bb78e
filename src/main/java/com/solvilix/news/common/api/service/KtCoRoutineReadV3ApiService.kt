/*
 * Deletes words by id through a suspend API call created from the shared V3 client. The list of
 * ids is joined into one comma-separated string and sent in a single request. The only instance is
 * built lazily and reached through getInstance.
 */
package com.solvilix.news.common.api.service

import base.BaseService
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.base.android.AppHolder
import com.solvilix.news.common.api.KtCoRoutineReadV3Api

class KtCoRoutineReadV3ApiService private constructor(private val api: KtCoRoutineReadV3Api) : BaseService() {
    suspend fun deleteWordsByIds(wordIds: List<String>): JsonElement? {
        // Comma-separated ids, trailing comma removed
        val sb = StringBuilder()
        wordIds.forEach { wordId ->
            sb.append(wordId)
            sb.append(",")
        }
        // The loop leaves a trailing comma, so ids ["a","b"] become "a,b," and then "a,b". With an
        // empty list the length is 0, and deleteCharAt(-1) throws before any request is made.
        sb.deleteCharAt(sb.length - 1)
        return api.deleteWords(sb.toString())
    }


    companion object {
        /**
         * This lazy block runs on the first getInstance call, so the client is not touched until
         * the service is first used.
         */
        private val INSTANCE: KtCoRoutineReadV3ApiService by lazy {
            val sbClient = SBClient.getInstanceV3(AppHolder.getApp())
            val api = sbClient
                .client
                .create(KtCoRoutineReadV3Api::class.java)
            KtCoRoutineReadV3ApiService(api)
        }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
