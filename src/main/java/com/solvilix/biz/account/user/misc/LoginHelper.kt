package com.solvilix.biz.account.user.misc

import android.app.Activity
import android.content.Intent
import app.intent2.AppIntents
import tracking.LoginStats

/**
 * 登录完成：记录登录方式，并打开登录成功页（应用首页）。
 */
object LoginHelper {

    /** How the user signed in: 1 third party, 2 phone or one-click, 3 account and password. */
    private var trackType: Int = 0

    fun setTrackType(type: Int) {
        trackType = type
    }

    fun trackLogin(activity: Activity, type: Int) {
        LoginStats.trackSuccess(
            when (type) {
                1 -> "third_party"
                2 -> "phone"
                3 -> "password"
                else -> "unknown"
            }
        )
    }

    /**
     * Opens the login-success screen in a fresh task, so no login page stays behind it.
     */
    fun finishLogin(activity: Activity) {
        val intent = AppIntents.createLoginSuccessIntent(activity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
