/*
 * Moves between login steps by starting LoginActivity for the next step and, by default, closing
 * the current page.
 */
package com.solvilix.biz.account.user.single

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.solvilix.biz.account.login.LoginActivity
import com.solvilix.biz.common.UserHelper

/**
 * 打开登录流程的某一步：每一步是一个新的登录页。
 */
class LoginStepController(private val activity: Activity) {

    /**
     * With finishCurrent false the current page stays under the new one; clearTop closes any
     * activities above a LoginActivity already in the task.
     */
    fun showStep(step: LoginStep, extras: Bundle? = null, finishCurrent: Boolean = true, clearTop: Boolean = false) {
        val intent = LoginActivity.createIntent(activity, step, extras)
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
        if (finishCurrent) {
            activity.finish()
        }
    }

    fun isLoggedIn(): Boolean = UserHelper.isLoggedIn(activity)
}
