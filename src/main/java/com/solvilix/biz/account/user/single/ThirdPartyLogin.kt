/*
 * Runs one third-party authorization at a time and turns its outcome into LoginCallback calls.
 * performLogin registers a provider callback for types 1 to 3, and authorize then starts the
 * provider with state set to STATE_WORK. The caller moves the state to STATE_WAIT through
 * updateState or advanceState and then calls scheduleTimeout. If no provider result has arrived
 * after five seconds, that timeout calls onExpired. Every provider result, success included, sets
 * STATE_FAIL, which stops a pending timeout from reporting expiry.
 */
package com.solvilix.biz.account.user.single

import android.content.Intent
import android.os.Handler
import android.os.Looper
import thirdlogin.ThirdLoginApi
import tracking.EventTracker

/**
 * 第三方登录操作：封装 ThirdLoginApi 调用、状态管理、超时处理。
 */
class ThirdPartyLogin(private val thirdLoginApi: ThirdLoginApi) {

    interface LoginCallback {
        fun onLoginSuccess(type: Int, accessToken: String)

        fun onError(message: String?)

        fun onInstallRequired(message: String)

        fun onLoginCancel()

        fun onExpired()
    }

    private var selectedType: Int = -1
    private var callback: LoginCallback? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A STATE_* constant that goes from WORK to WAIT to FAIL, or straight to FAIL. It is volatile,
     * so the main-looper timeout check sees writes made on any thread.
     */
    @Volatile
    private var state: Int = STATE_UNKNOWN
    /**
     * True while a timeout task is posted, so scheduleTimeout never posts a second one.
     */
    private var pending: Boolean = false

    private val timeoutTask: Runnable = Runnable { onTimeout() }

    /**
     * Only registers the provider callback. Unlike authorize, it starts nothing and leaves the
     * state unchanged.
     */
    fun login(type: Int, callback: LoginCallback) {
        performLogin(type, callback)
    }

    fun authorize(type: Int, callback: LoginCallback) {
        // Registration runs first, so the provider has a listener before it is started.
        performLogin(type, callback)
        state = STATE_WORK
        when (type) {
            1 -> thirdLoginApi.loginWeChat()
            2 -> thirdLoginApi.loginWeibo()
            3 -> thirdLoginApi.loginQq()
            else -> {
                state = STATE_FAIL
                callback.onError("未知三方登录类型")
            }
        }
    }

    fun cancel() {
        // Stops the timer and clears pending but leaves the state as it is. A later
        // scheduleTimeout can post again if the state is still STATE_WAIT.
        handler.removeCallbacks(timeoutTask)
        pending = false
        thirdLoginApi.release()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thirdLoginApi.onActivityResult(requestCode, resultCode, data)
    }

    fun updateState(newState: Int) {
        state = newState
        // Passing STATE_WORK stores STATE_WAIT instead; for example, updateState(1) leaves the
        // state at 2.
        if (state == STATE_WORK) state = STATE_WAIT
    }

    /** 若仍在等待中则开始超时计时。 */
    fun scheduleTimeout() {
        // Example: after authorize and advanceState, the state is 2 and pending is false, so one
        // task is posted for 5000 ms. A second call before that task runs does nothing.
        if (state == STATE_WAIT && !pending) {
            pending = true
            handler.postDelayed(timeoutTask, POLL_TIME)
        }
    }

    fun isWaiting() = state == STATE_WAIT

    fun getState(): Int = state

    fun advanceState() {
        if (state == STATE_WORK) state = STATE_WAIT
    }

    private fun performLogin(type: Int, callback: LoginCallback) {
        selectedType = type
        this.callback = callback
        // Other types register no provider callback, though the login callback field is still
        // replaced.
        when (type) {
            1 -> {
                thirdLoginApi.setWeChatCallback(object : ThirdLoginApi.WeChatCallback {
                    override fun onCancel() {
                        EventTracker.track(
                            "LoginError",
                            "LOGIN_ERROR_WECHAT_LOGIN_CANCEL"
                        )
                        state = STATE_FAIL
                        callback.onLoginCancel()
                    }

                    override fun onSuccess(token: String) {
                        // Success also sets STATE_FAIL, which for onTimeout and isWaiting ends the
                        // wait just as a failure does.
                        state = STATE_FAIL
                        callback.onLoginSuccess(1, token)
                    }

                    override fun onFailure() {
                        EventTracker.track(
                            "LoginError",
                            "LOGIN_ERROR_WECHAT_LOGIN_FAIL"
                        )
                        state = STATE_FAIL
                        callback.onError("授权失败")
                    }

                    override fun onNotInstalled() {
                        state = STATE_FAIL
                        callback.onInstallRequired("请先安装微信")
                    }
                })
            }

            2 -> {
                thirdLoginApi.setWeiboCallback(object : ThirdLoginApi.WeiboCallback {
                    override fun onSuccess(accessToken: String, aouId: String?) {
                        state = STATE_FAIL
                        callback.onLoginSuccess(2, accessToken)
                    }

                    override fun onCancel() {
                        EventTracker.track(
                            "LoginError",
                            "LOGIN_ERROR_WEIBO_LOGIN_CANCEL"
                        )
                        state = STATE_FAIL
                        callback.onLoginCancel()
                    }

                    override fun onFailure(errorCode: String?, message: String?) {
                        EventTracker.track(
                            "LoginError",
                            "LOGIN_ERROR_WEIBO_LOGIN_FAIL"
                        )
                        state = STATE_FAIL
                        // The provider's code and message are appended to the error text; a null
                        // value prints as null.
                        callback.onError("授权失败: $errorCode/$message")
                    }

                    override fun onNotInstalled() {
                        state = STATE_FAIL
                        callback.onInstallRequired("请先安装微博")
                    }
                })
            }

            3 -> {
                thirdLoginApi.setQqCallback(object : ThirdLoginApi.QqCallback {
                    override fun onCancel() {
                        EventTracker.track(
                            "LoginError",
                            "LOGIN_ERROR_QQ_LOGIN_CANCEL"
                        )
                        state = STATE_FAIL
                        callback.onLoginCancel()
                    }

                    override fun onSuccess(accessToken: String) {
                        state = STATE_FAIL
                        callback.onLoginSuccess(3, accessToken)
                    }

                    override fun onFailure(loginErrorCode: Int, errorCodeId: String?, error: String?) {
                        EventTracker.track(
                            "LoginError",
                            "LOGIN_ERROR_QQ_LOGIN_FAIL"
                        )
                        state = STATE_FAIL
                        callback.onError("授权失败: $loginErrorCode errorCode $errorCodeId $error")
                    }

                    override fun onNotInstalled() {
                        state = STATE_FAIL
                        callback.onInstallRequired("请先安装QQ")
                    }
                })
            }
        }
    }

    private fun onTimeout() {
        // pending is cleared first so scheduleTimeout can post again. Expiry is reported only if
        // no result has moved the state off STATE_WAIT.
        pending = false
        if (state == STATE_WAIT) {
            state = STATE_FAIL
            callback?.onExpired()
        }
    }

    companion object {
        /**
         * Timeout delay in milliseconds, passed to postDelayed.
         */
        private const val POLL_TIME = 5000L

        const val STATE_UNKNOWN = 0
        const val STATE_WORK = 1
        const val STATE_WAIT = 2
        const val STATE_FAIL = 3
    }
}
