/*
 * Keeps the last sign-in method as an Int in a private preferences file. saveLastLogin writes it
 * through the application held by AppHolder, and lastLoginType reads it through the caller's
 * application context.
 */
package com.solvilix.biz.account.user.misc

import android.content.Context
import com.solvilix.base.android.AppHolder

/**
 * 记住上次使用的登录方式：1 微信，2 一键/手机登录，3 QQ，4 微博，5 账号密码。
 */
object LastLoginStore {

    private const val PREFS = "biz_account_user_last_login"
    private const val KEY_TYPE = "last_login_type"

    /**
     * apply() writes to disk in the background; a read right after a save still sees the new value
     * in memory.
     */
    fun saveLastLogin(type: Int) {
        AppHolder.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putInt(KEY_TYPE, type).apply()
    }

    /** 0 when no sign-in was recorded. */
    fun lastLoginType(context: Context): Int =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0)
}
