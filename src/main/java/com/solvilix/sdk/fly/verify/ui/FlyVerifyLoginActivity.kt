/*
 * One-tap login screen on the shared base. It supplies the login texts, appends "登录注册" to the
 * protocol text and sends results to FlyVerifyService.notifyVerifyResult. Back keeps the base
 * behaviour and reports Cancelled.
 */
package com.solvilix.sdk.fly.verify.ui

import cn.fly.verify.FlyVerify
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult
import com.solvilix.sdk.fly.verify.FlyVerifyService
import com.solvilix.sdk.fly.verify.FlyVerifyStrings

/**
 * 一键登录页面
 */
class FlyVerifyLoginActivity : BaseFlyVerifyActivity() {

    override fun getTitleText(): String = getString(FlyVerifyStrings.fly_verify_title_login)

    override fun getDescriptionText(): String = getString(FlyVerifyStrings.fly_verify_description_login)

    override fun getButtonText(): String = getString(FlyVerifyStrings.fly_verify_button_login)

    override fun getProtocolPrefix(): String = getString(FlyVerifyStrings.fly_verify_protocol_prefix_login)

    override fun getOperatorName(): String = "登录注册"

    override fun saveResult(result: FlyVerifyResult) {
        FlyVerifyService.notifyVerifyResult(result)
    }

    override fun startVerifyRequest(
        onSuccess: (token: String, operator: String, loginToken: String) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        val callback = object : OperationCallback<VerifyResult>() {
            override fun onComplete(data: VerifyResult?) {
                // Null data and a missing opToken both fail with code -2; an exception without a
                // code gives -1 and a default message.
                if (data == null) {
                    onFailed(-2, "获取验证结果失败")
                    return
                }

                val operator = data.operator ?: ""

                if (!data.opToken.isNullOrEmpty()) {
                    // opToken becomes the success token and data.token the loginToken; null values
                    // become empty strings.
                    onSuccess(data.opToken, operator, data.token ?: "")
                } else {
                    onFailed(-2, "获取 opToken 失败")
                }
            }

            override fun onFailure(e: VerifyException?) {
                val code = e?.code ?: -1
                val message = e?.message ?: "未知错误"
                onFailed(code, message)
            }
        }

        FlyVerify.verify(callback)
    }
}
