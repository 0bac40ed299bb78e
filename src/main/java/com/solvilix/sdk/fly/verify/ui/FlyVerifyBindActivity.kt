/*
 * Phone-binding screen on the shared base. It supplies the bind texts and sends every result to
 * FlyVerifyService.notifyBindPhoneResult. The extra_can_skip flag, read after the base onCreate,
 * controls both the Skip button and whether Back does anything. The verification request turns the
 * SDK callback into the base class's success or failure callbacks.
 */
package com.solvilix.sdk.fly.verify.ui

import android.os.Bundle
import cn.fly.verify.FlyVerify
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult
import com.solvilix.sdk.fly.verify.FlyVerifyService
import com.solvilix.sdk.fly.verify.FlyVerifyStrings

/**
 * 绑定手机页面
 */
class FlyVerifyBindActivity : BaseFlyVerifyActivity() {

    /**
     * Defaults to false: no Skip button, and Back is ignored.
     */
    private var canSkip: Boolean = false

    override fun getTitleText(): String = getString(FlyVerifyStrings.fly_verify_title_bind)

    override fun getDescriptionText(): String = getString(FlyVerifyStrings.fly_verify_description_bind)

    override fun getButtonText(): String = getString(FlyVerifyStrings.fly_verify_button_bind)

    override fun getProtocolPrefix(): String = getString(FlyVerifyStrings.fly_verify_protocol_prefix_bind)

    override fun getOperatorName(): String = "绑定"

    override fun saveResult(result: FlyVerifyResult) {
        FlyVerifyService.notifyBindPhoneResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read after super.onCreate, because binding exists only after the base inflates it.
        canSkip = intent.getBooleanExtra("extra_can_skip", false)
        bindSkipButton()
    }

    override fun onBackPressed() {
        // When skipping is not allowed, Back is swallowed, so the page closes only through
        // verification, switch-method or Skip.
        if (canSkip) {
            super.onBackPressed()
        }
    }

    private fun bindSkipButton() {
        if (canSkip) {
            binding.skipButton.visibility = android.view.View.VISIBLE
            binding.skipButton.setOnClickListener {
                finishWithResult(FlyVerifyResult.Skip)
            }
        } else {
            binding.skipButton.visibility = android.view.View.GONE
        }
    }

    override fun startVerifyRequest(
        onSuccess: (token: String, operator: String, loginToken: String) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        val callback = object : OperationCallback<VerifyResult>() {
            override fun onComplete(data: VerifyResult?) {
                // Both null data and a missing opToken report code -2; an exception without a code
                // reports -1 with a default message.
                if (data == null) {
                    onFailed(-2, "获取验证结果失败")
                    return
                }

                val operator = data.operator ?: ""

                if (!data.opToken.isNullOrEmpty()) {
                    // opToken is passed as token and data.token as loginToken; a null token or
                    // operator becomes an empty string.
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
