/*
 * Uploads one recording and its target text to the HiVoice evaluation endpoint as a multipart form
 * and maps the JSON reply to a HiVoiceResult. evaluate builds the form and headers, picks a write
 * timeout from the text's word count through computeTimeout, and runs the blocking call on the IO
 * dispatcher. A non-success status throws IOException, while a body that cannot be parsed yields
 * an empty HiVoiceResult instead of an error.
 */
package com.solvilix.biz.conch.hivoice

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.solvilix.biz.conch.common.ConchConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Read on every request; falls back to "anonymous" when no user id is configured.
 */
class HiVoiceApiService(
    private val userIdProvider: () -> String = { ConchConfig.userId() ?: "anonymous" }
) {

    private companion object

    // Base client; evaluate derives a per-call copy that keeps these connect and read limits and
    // changes only the write timeout.
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val gson = GsonBuilder().create()

    /** 根据句子词数估算超时秒数。 */
    private fun computeTimeout(text: String): Long {
        // Up to 10 words gives 3 s, and each full 5 words beyond that adds one second, e.g. 27
        // words gives 3 + 17/5 = 6 s.
        val wordCount = Regex("\\b\\w+\\b").findAll(text).count()
        return if (wordCount > 10) (3L + (wordCount - 10) / 5L).coerceAtLeast(3L) else 3L
    }

    suspend fun evaluate(file: File, text: String): HiVoiceResult = withContext(Dispatchers.IO) {
        // The file extension, or aac when there is none, selects the endpoint path, while the
        // voice part is always labelled audio/aac.
        val ext = file.extension.ifEmpty { "aac" }
        // A fresh id for each call, sent as session-id and as the prefix of device-id.
        val sessionId = UUID.randomUUID().toString()

        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("mode", "D")
            .addFormDataPart("text", text)
            .addFormDataPart(
                "voice",
                file.name,
                file.asRequestBody("audio/aac".toMediaType())
            )
            .build()

        val request = Request.Builder()
            .url("https://edu.hivoice.cn/eval/$ext")
            .post(body)
            .addHeader("appkey", "YOUR_HIVOICE_APPKEY")
            .addHeader("session-id", sessionId)
            .addHeader("device-id", "$sessionId---${userIdProvider.invoke()}")
            .build()

        // Replaces the base 30 s write limit with the computed value, at least 3 s, so longer
        // sentences get more upload time.
        val timeoutSeconds = computeTimeout(text)
        val finalClient = httpClient.newBuilder()
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()

        // use closes the response on every path, and the body is read before the status check so
        // error replies are logged and carried in the exception.
        finalClient.newCall(request).execute().use { resp ->
            val bodyStr = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) {
                Log.e("ConchHiVoice", "HTTP ${resp.code} body=$bodyStr")
                throw IOException("HiVoice evaluate failed: code=${resp.code} body=$bodyStr")
            }
            try {
                val root = JsonParser.parseString(bodyStr)
                // A reply wrapped in an EngineResult object is unwrapped; any other root is mapped
                // as it is.
                val json = if (root.isJsonObject && root.asJsonObject.has("EngineResult")) {
                    root.asJsonObject.getAsJsonObject("EngineResult")
                } else {
                    root
                }
                // Gson returns null for a JSON null value, and that case also becomes an empty
                // result.
                gson.fromJson(json, HiVoiceResult::class.java) ?: HiVoiceResult()
            } catch (e: Exception) {
                // Malformed JSON is logged and mapped to an empty result, so the caller receives
                // no exception for it.
                Log.e("ConchHiVoice", "parse failed body=$bodyStr", e)
                HiVoiceResult()
            }
        }
    }
}
