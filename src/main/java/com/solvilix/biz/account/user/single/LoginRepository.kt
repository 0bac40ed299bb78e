/*
 * Turns UserApi's RxJava calls into suspend functions that block an IO thread for the first
 * emitted value. The sign-in calls also record the returned user in currentUser, which reset
 * clears; sendSmsCode and getUserDetail leave it as it is.
 */
package com.solvilix.biz.account.user.single

import android.content.Context
import com.solvilix.biz.account.user.data.api.JVerifyAccountRequest
import com.solvilix.biz.account.user.http.v3bay.UserApi
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import com.solvilix.biz.account.user.sdk.v3bay.UserV3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import rx.Observable

/**
 * 登录相关的账号请求，挂起函数形式；服务端的错误状态以 LoginHttpException 抛出。
 */
class LoginRepository(context: Context) {

    /**
     * Built from the application context, so the repository keeps no activity alive.
     */
    private val api = UserApi.getInstance(context.applicationContext)

    /** The user the last sign-in call returned; null before one succeeds or after reset. */
    var currentUser: UserV3? = null
        private set

    fun reset() {
        currentUser = null
    }

    suspend fun sendSmsCode(phone: String) {
        call(api.sendSms(phone))
    }

    /**
     * currentUser changes only once the call returns a user; a thrown error keeps the previous
     * value.
     */
    suspend fun loginByPhone(phone: String, code: String): UserV3 =
        call(api.loginWithSms(phone, code)).also { currentUser = it }

    suspend fun createAccountForJVerify(request: JVerifyAccountRequest): UserV3 =
        call(api.createAccountForJVerify(request)).also { currentUser = it }

    suspend fun createAccountForSocial(appName: String, token: String): UserV3 =
        call(api.createAccountForSocial(appName, token)).also { currentUser = it }

    suspend fun getUserDetail(): UserDetail = call(api.getUserDetail())

    /**
     * toBlocking().first() waits for the first item and throws NoSuchElementException if the
     * observable completes empty; any exception other than HttpException passes through unchanged.
     */
    private suspend fun <T> call(observable: Observable<T>): T = withContext(Dispatchers.IO) {
        try {
            observable.toBlocking().first()
        } catch (e: HttpException) {
            throw LoginHttpException(e.code(), e.response()?.errorBody()?.string())
        }
    }
}
