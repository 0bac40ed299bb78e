package com.solvilix.biz.account.user.misc

import org.json.JSONObject
import java.io.IOException

/**
 * 把账号请求的错误转成给用户看的提示。
 */
object ErrorMessages {

    private const val NETWORK_ERROR = "网络异常，请稍后再试"
    private const val UNKNOWN_ERROR = "登录失败，请稍后再试"

    /**
     * error is the error body the server sent (JSON with msg), or the Throwable of the call.
     */
    fun messageOf(error: Any?): String = when (error) {
        is String -> messageOfBody(error)
        is IOException -> NETWORK_ERROR
        is Throwable -> error.message?.takeIf { it.isNotEmpty() } ?: UNKNOWN_ERROR
        else -> UNKNOWN_ERROR
    }

    private fun messageOfBody(body: String): String = try {
        val json = JSONObject(body)
        json.optString("msg").ifEmpty { json.optString("message") }.ifEmpty { UNKNOWN_ERROR }
    } catch (e: Exception) {
        UNKNOWN_ERROR
    }
}
