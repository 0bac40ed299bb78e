/*
 * Builds a report page URL from an optional source URL. If a source URL is given, its scheme,
 * authority and path are kept and its query parameters are copied, except sentence and
 * translation. Without one, a fixed default endpoint is used with type and id parameters.
 * entry_source and the optional sentence_id and translation_type are then added, and the map is
 * appended as the query.
 */
package com.solvilix.biz.reading.utils

import android.net.Uri
import android.text.TextUtils

object ReadingUrlBuilder {
    @JvmStatic
    fun buildReportUrl(
        url: String?,
        reading: Boolean,
        chapterId: String?,
        bookId: String?,
        articleId: String?,
        entrySource: String,
        translationType: String?
    ): String {
        // Insertion-ordered map, so parameters are appended in the order they are put; a later put
        // replaces an earlier value, which means an entry_source copied from the URL is
        // overwritten.
        val params: MutableMap<String, String> = mutableMapOf()
        var baseUri: Uri? = null
        if (!TextUtils.isEmpty(url)) {
            baseUri = Uri.parse(url)
        }
        if (null != baseUri) {
            val paramNames = baseUri.queryParameterNames
            for (name in paramNames) {
                if (TextUtils.equals("sentence", name) || TextUtils.equals("translation", name)) {
                    continue
                }

                val value = baseUri.getQueryParameter(name)
                // getQueryParameter gives only the first value of a repeated name, so duplicates
                // collapse to one; null values are skipped.
                value?.run { params[name] = this }
            }
        } else {
            if (reading) {
                params["type"] = "reading"
                putIfNotEmpty(params, "book_id", bookId)
                putIfNotEmpty(params, "chapter_id", chapterId)
            } else {
                params["type"] = "news"
                // In the news case, the chapterId argument is the value stored as article_id.
                putIfNotEmpty(params, "article_id", chapterId)
            }
        }
        // 上报入口
        params["entry_source"] = entrySource
        putIfNotEmpty(params, "sentence_id", articleId)
        putIfNotEmpty(params, "translation_type", translationType)
        params.remove("sentence")
        params.remove("translation")
        val builder = Uri.parse(baseUrl(baseUri)).buildUpon()
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }


    private fun baseUrl(uri: Uri?): String =
        uri?.run { this.scheme + "://" + this.authority + (this.encodedPath ?: "") }
            ?: "https://web.reading.example/reading/app/pgc/report"

    private fun putIfNotEmpty(params: MutableMap<String, String>, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            params[key] = value
        }
    }
}
