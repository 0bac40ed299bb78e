/*
 * Keeps the grant from bindSocialAccount for createNewUser, which signs up with it on the given
 * scope and reports through the callback or, on success, the navigator. bindOldUser and retry only
 * forward to the callback, and every callback call is skipped while none is set.
 */
package com.solvilix.biz.account.user.single

import com.solvilix.biz.account.user.misc.ErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 三方授权之后的引导：用三方账号新建账号，或用手机号登录已有账号后绑定。
 */
class SocialBindController(
    private val repo: LoginRepository,
    private val navigator: LoginNavigator,
    private val scope: CoroutineScope,
) {

    interface Callback {
        fun onSocialLoginStart()
        fun showLoading(loading: Boolean)
        fun onHomeClick()
        fun onCancelled()
        fun hideIndicatorOnError()
        fun onError(message: String?)
        fun onRetry()
        fun onSmsLogin()
    }

    private var callback: Callback? = null
    private var appName: String = ""
    private var token: String = ""

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Keeps the third-party grant; the user then picks a new account or an existing one.
     */
    fun bindSocialAccount(appName: String, token: String) {
        this.appName = appName
        this.token = token
        callback?.showLoading(false)
    }

    /**
     * Without a grant the third-party authorisation starts again; with one a new account is
     * created from it.
     */
    fun createNewUser() {
        // Before any grant is stored, authorisation runs again instead of a request.
        if (token.isEmpty()) {
            callback?.onSocialLoginStart()
            return
        }
        callback?.showLoading(true)
        scope.launch {
            try {
                // A success also makes this user the repository's currentUser.
                val user = repo.createAccountForSocial(appName, token)
                // The callback is read again here, so one set or cleared while the request ran
                // decides who hears the result.
                callback?.showLoading(false)
                navigator.onLoginSuccess(user, true, 1)
            } catch (e: Throwable) {
                callback?.hideIndicatorOnError()
                // Shows the server's error body when the failure is a LoginHttpException carrying
                // one, otherwise the throwable itself.
                callback?.onError(ErrorMessages.messageOf((e as? LoginHttpException)?.resp ?: e))
            }
        }
    }

    fun bindOldUser() {
        callback?.onSmsLogin()
    }

    fun retry() {
        callback?.onRetry()
    }
}
