/*
 * Stores a per-user, per-book switch for the book skin in shared preferences and combines it with
 * night mode and service info to decide whether a skin can be shown.
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.reading.model.api.ServiceInfo
import kotlin.jvm.JvmStatic

/**
 * Settings live in the "solvilix_news_user_reading" file; getter and setter must use the same name.
 */
object BookSkinUtil {
    /**
     * Defaults to enabled when the user never changed the switch for this book.
     */
    @JvmStatic
    fun isBookSkinEnabled(context: Context, bookId: String?): Boolean {
        return SharedPrefsUtil.getBoolean(
            context,
            getSpKey(context, bookId),
            true,
            "solvilix_news_user_reading"
        )
    }

    /**
     * The key starts with the current user id, so each account keeps its own setting; a null
     * bookId gives an empty suffix, so all null-id books share one entry.
     */
    private fun getSpKey(context: Context, bookId: String?): String {
        return "${UserHelper.getUserId(context)}sp_key_book_skin_enabled_${bookId ?: ""}"
    }

    @JvmStatic
    fun setBookSkinEnabled(context: Context, bookId: String?, enabled: Boolean) {
        SharedPrefsUtil.setBoolean(
            context,
            getSpKey(context, bookId),
            enabled,
            "solvilix_news_user_reading"
        )
    }

    /**
     * Night mode or missing service info always disables the skin, whatever the stored switch
     * says.
     */
    @JvmStatic
    fun isBookSkinAvailable(context: Context, bookId: String?, info: ServiceInfo?): Boolean {
        return if (info != null && !ThemeUtils.isNightMode()) {
            isBookSkinEnabled(context, bookId)
        } else {
            false
        }
    }
}
