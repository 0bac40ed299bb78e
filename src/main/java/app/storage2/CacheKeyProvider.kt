/*
 * Builds a per-user cache key by joining a fixed prefix, the current user id and the business key
 * with underscores. For example, user 42 and key "list" give "tp_words_42_list".
 */
package app.storage2

import android.content.Context

import com.solvilix.biz.common.UserHelper

object CacheKeyProvider {
    fun buildCacheKey(context: Context, bizKey: String): String {
        val userId = UserHelper.getUserId(context)
        return "tp_words_${userId}_${bizKey}"
    }
}
