/*
 * Routes login-flow navigation through the controller and ends the flow through LoginHelper. Both
 * navigate variants end in controller.showStep, and navigateTo turns its back-stack flag into the
 * opposite finishCurrent value. onLoginSuccess saves the user and records the track type, then
 * either leaves for home or moves to phone binding.
 */
package com.solvilix.biz.account.user.single

import android.app.Activity
import android.os.Bundle
import com.solvilix.biz.account.user.misc.LoginHelper
import com.solvilix.biz.account.user.sdk.v3bay.UserV3
import user.UserStorage

/**
 * 登录步骤导航：委托 LoginStepController 与 LoginHelper 处理。
 */
class LoginNavigator(
    private val activity: Activity,
    private val controller: LoginStepController
) {
    fun navigate(step: LoginStep, extras: Bundle? = null, finishCurrent: Boolean = true, clearTop: Boolean = false) {
        controller.showStep(step, extras, finishCurrent, clearTop)
    }

    fun navigateTo(step: LoginStep, args: Bundle? = null, addToBackStack: Boolean = true) {
        // addToBackStack true becomes finishCurrent false, which keeps the current screen;
        // clearTop is never set on this path.
        controller.showStep(step, args, finishCurrent = !addToBackStack)
    }

    fun finishToHome() {
        // Clears HomeSection's pending login request and resume flag before LoginHelper finishes
        // the login.
        HomeSection.Companion.setPendingLoginRequest(null)
        HomeSection.Companion.setResumeLoginFlag(false)
        LoginHelper.finishLogin(activity)
    }

    fun onLoginSuccess(
        user: UserV3,
        isNewUser: Boolean,
        trackType: Int
    ) {
        UserStorage.saveUser(activity, user)
        LoginHelper.setTrackType(trackType)
        LoginHelper.trackLogin(activity,trackType)
        // A new user goes straight to finishToHome; an existing user is sent to BIND_PHONE with
        // clearTop set.
        if (isNewUser) {
            finishToHome()
        } else {
            navigate(LoginStep.BIND_PHONE, clearTop = true)
        }
    }

    fun isLoggedIn(): Boolean = controller.isLoggedIn()

    fun navigateHome() {
        controller.showStep(LoginStep.HOME, finishCurrent = false)
    }
}
