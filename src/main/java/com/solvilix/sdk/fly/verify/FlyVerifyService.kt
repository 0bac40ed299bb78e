/*
 * Wraps the cn.fly.verify preVerify call in a singleton. After a successful preVerify it opens a
 * bind-phone or login page and later passes that page's outcome to the caller's callbacks. init
 * must run first: bindPhone, verify and preVerify each check the initialized flag and report code
 * -1 otherwise. When FlyVerify.preVerify succeeds, bindPhone or verify stores the caller's
 * callbacks in that flow's slot. It then copies securityPhone and the operator's slogan and
 * privacy details into Intent extras and starts FlyVerifyBindActivity or FlyVerifyLoginActivity.
 * notifyBindPhoneResult and notifyVerifyResult map a FlyVerifyResult onto the stored callbacks and
 * then empty the slot.
 */
package com.solvilix.sdk.fly.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.jvm.functions.Function0
import callback.LessonClickListener
import cn.fly.verify.FlyVerify
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.PreVerifyResult
import com.solvilix.sdk.fly.verify.ui.FlyVerifyBindActivity
import com.solvilix.sdk.fly.verify.ui.FlyVerifyLoginActivity
import com.solvilix.sdk.fly.verify.ui.FlyVerifyResult
import logging.Logger
import java.lang.Integer

/**
 * 闪验服务 - 单例，带结果回调
 *
 * 使用方式：
 *
 * ```kotlin
 * // 0. 设置主题色（可选，默认为默认主题色）
 * FlyVerifyService.themeColor = 0xFFFF0000.toInt()  // 红色
 *
 * // 1. 在 Application.onCreate() 中初始化
 * FlyVerifyService.init(this, appName = "示例应用")
 *
 * // 2. 绑定手机（自动调用 preVerify 后获取号码脱敏，跳转前端页面授权）
 * FlyVerifyService.bindPhone(
 *     context = this,
 *     canSkip = true,
 *     onReady = {
 *         // preVerify 成功，已跳转绑定页面
 *     },
 *     onPreVerifyFailed = { code, msg ->
 *         // preVerify 失败，未能跳转到绑定页面
 *         // code: 错误码, msg: 错误信息
 *     },
 *     onSuccess = { opToken, operator, loginToken ->
 *         // 授权成功
 *     },
 *     onFailed = { code, msg ->
 *         // code: 错误码, msg: 错误信息
 *     },
 *     onCanceled = {
 *         // 用户取消
 *     },
 *     onOtherAuthClicked = {
 *         // 用户点击其他认证方式
 *     },
 *     onSkipClicked = {
 *         // 用户点击跳过
 *     }
 * )
 *
 * // 3. 验证/登录（自动调用 preVerify 后获取号码脱敏，跳转前端页面授权）
 * FlyVerifyService.verify(
 *     context = this,
 *     onReady = {
 *         // preVerify 成功，已跳转登录页面
 *     },
 *     onPreVerifyFailed = { code, msg ->
 *         // preVerify 失败，未能跳转到登录页面
 *         // code: 错误码, msg: 错误信息
 *     },
 *     onSuccess = { opToken, operator, loginToken ->
 *         // 验证成功
 *     },
 *     onFailed = { code, msg ->
 *         // 验证失败
 *     },
 *     onCanceled = {
 *         // 用户取消
 *     },
 *     onOtherAuthClicked = {
 *         // 用户点击其他认证方式
 *     }
 * )
 * ```
 */
object FlyVerifyService {
    /**
     * Tag passed to every Logger call made through logInfo and logWarning.
     */
    private const val TAG = "FLY-VERIFY-SERVICE"

    /** 默认主题色 */
    private const val DEFAULT_THEME_COLOR = 0xFF28BEA0.toInt()
    
    @Volatile
    private var initialized = false
    
    /**
     * Set together with initialized in init, so isReady reports the same value as isInitialized in
     * this code.
     */
    @Volatile
    private var ready = false
    
    /** 绑定手机回调 */
    @Volatile
    private var bindPhoneCallback: BindPhoneCallback? = null
    
    /** 验证回调 */
    @Volatile
    private var verifyCallback: VerifyCallback? = null

    /**
     * Empty until init stores the name passed to it. The private setter leaves init as the only
     * writer.
     */
    var appName: String = ""
        private set

    /** 主题色，可通过 setThemeColor 动态修改 */
    @Volatile
    var themeColor: Int = DEFAULT_THEME_COLOR
        set(value) {
            field = value
            // Logs the color as uppercase hex with no zero padding. The documented
            // 0xFFFF0000.toInt() is negative, and Integer.toHexString gives its two's-complement
            // digits, so the log reads 0xFFFF0000. A value of 0xFF would log as 0xFF.
            logInfo("setThemeColor: 0x${Integer.toHexString(value).uppercase()}")
        }
    
    val isInitialized: Boolean get() = initialized
    val isReady: Boolean get() = ready

    /** 获取默认主题色 */
    val defaultThemeColor: Int get() = DEFAULT_THEME_COLOR

    // 回调类
    private data class BindPhoneCallback(
        val onPreVerifyFailed: (code: Int, message: String) -> Unit,
        val onSuccess: LessonClickListener<String, String, String, Unit>,
        val onFailed: (code: Int, message: String) -> Unit,
        val onCanceled: Function0<Unit>,
        val onOtherAuthClicked: Function0<Unit>,
        val onSkipClicked: Function0<Unit>
    )
    
    /**
     * Holds one verify flow's callbacks between the preVerify success and the page's result.
     * Unlike BindPhoneCallback it has no onSkipClicked, so notifyVerifyResult has to map Skip onto
     * another callback.
     */
    private data class VerifyCallback(
        val onPreVerifyFailed: (code: Int, message: String) -> Unit,
        val onSuccess: LessonClickListener<String, String, String, Unit>,
        val onFailed: (code: Int, message: String) -> Unit,
        val onCanceled: Function0<Unit>,
        val onOtherAuthClicked: Function0<Unit>
    )

    /**
     * 初始化 SDK
     *
     * @param context Application Context
     * @param appName 应用名称
     */
    @Synchronized
    fun init(
        context: Context,
        appName: String
    ) {
        if (initialized) {
            logInfo("SDK already installed, ignore")
            return
        }
        this.appName = appName
        initialized = true
        ready = true
        logInfo("SDK initialized successfully, appName: $appName")
    }

    /**
     * 条用前端绑定手机页面
     *
     * 自动执行以下流程：
     * 1. 调用 preVerify 获取脱敏手机号
     * 2. preVerify 成功后，跳转闪验前端绑定手机页面
     * 3. 用户确认授权后回调 onSuccess
     *
     * @param context 上下文，用于跳转前端绑定手机页面
     * @param canSkip 是否允许跳过绑定
     * @param onReady preVerify 成功，已跳转闪验前端绑定手机页面
     * @param onPreVerifyFailed preVerify 失败回调，未能跳转到绑定页面
     * @param onSuccess 授权成功，返回 opToken, operator, token
     * @param onFailed 授权失败回调，返回 code, message
     * @param onCanceled 用户取消绑定
     * @param onOtherAuthClicked 用户点击使用其他方式绑定
     * @param onSkipClicked 用户点击跳过
     */
    fun bindPhone(
        context: Context,
        canSkip: Boolean,
        onReady: Function0<Unit>,
        onPreVerifyFailed: (code: Int, message: String) -> Unit,
        onSuccess: LessonClickListener<String, String, String, Unit>,
        onFailed: (code: Int, message: String) -> Unit,
        onCanceled: Function0<Unit>,
        onOtherAuthClicked: Function0<Unit>,
        onSkipClicked: Function0<Unit>
    ) {
        // This check fails before preVerify runs, so the caller hears through onFailed, not
        // onPreVerifyFailed, with code -1, and no page is started.
        if (!initialized) {
            logWarning("SDK not initialized, call init() first")
            onFailed(-1, "SDK 未初始化")
            return
        }
        
        // Everything after this happens inside the preVerify callback, whenever FlyVerify invokes
        // it.
        logInfo("Starting bindPhone, executing preVerify first...")
        // 先执行 preVerify 获取脱敏手机号，成功后跳转闪验前端绑定手机页面
        FlyVerifyService.preVerify { success, result, exception ->
            if (success && null != result) {
                // 保存回调
                bindPhoneCallback =
                    BindPhoneCallback(
                        onPreVerifyFailed = onPreVerifyFailed,
                        onSuccess = onSuccess,
                        onFailed = onFailed,
                        onCanceled = onCanceled,
                        onOtherAuthClicked = onOtherAuthClicked,
                        onSkipClicked = onSkipClicked
                    )
                // 跳转前端绑定手机页面
                val intent = Intent(context, FlyVerifyBindActivity::class.java)
                // The callbacks were stored just above, before the page starts, so
                // notifyBindPhoneResult can find them once a result arrives. A later successful
                // bindPhone replaces this slot, and the earlier caller then gets no outcome.
                // canSkip travels to the page as a Boolean extra.
                intent.putExtra(
                    "extra_can_skip",
                    canSkip
                )
                // Null fields of the PreVerifyResult become empty strings, so the page receives a
                // non-null String for each of these keys.
                intent.putExtra(
                    "extra_security_phone",
                    result.securityPhone ?: ""
                )
                intent.putExtra(
                    "extra_operator_slogan",
                    result.uiElement?.slogan ?: ""
                )
                // Only the privacy name has a non-empty fallback, the operator privacy clause
                // title, used when uiElement or its privacyName is null.
                intent.putExtra(
                    "extra_privacy_name",
                    result.uiElement?.privacyName ?: "《运营商隐私条款》"
                )
                intent.putExtra(
                    "extra_privacy_url",
                    result.uiElement?.privacyUrl ?: ""
                )
                // On Android, starting an activity from a non-Activity context such as the
                // Application needs FLAG_ACTIVITY_NEW_TASK. An Activity context launches without
                // it.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                logInfo("preVerify success, launching FlyVerifyBindActivity...")
                // onReady runs right after startActivity returns, which means the launch was
                // requested, not that the page is already shown.
                context.startActivity(intent)
                // 跳转成功，回调 onReady
                onReady()
            } else {
                // preVerify 失败，回调 onPreVerifyFailed
                val code = exception?.code ?: -1
                // If preVerify reports success with a null result, this branch runs with a null
                // exception, giving code -1 and the default message. A VerifyException passes its
                // own code and message through.
                val message = exception?.message ?: "preVerify 失败"
                logWarning("preVerify failed, bindPhone return preVerifyFailed: code=$code, message=$message")
                onPreVerifyFailed(code, message)
            }
        }
    }

    /**
     * 条用前端登录页面
     *
     * 自动执行以下流程：
     * 1. 调用 preVerify 获取脱敏手机号
     * 2. preVerify 成功后，跳转闪验前端登录页面
     * 3. 用户确认授权后回调 onSuccess
     *
     * @param context 上下文，用于跳转前端登录页面
     * @param onReady preVerify 成功，已跳转闪验前端登录页面
     * @param onPreVerifyFailed preVerify 失败回调，未能跳转到登录页面
     * @param onSuccess 验证成功，返回 opToken, operator, token
     * @param onFailed 验证失败回调，返回 code, message
     * @param onCanceled 用户取消验证
     * @param onOtherAuthClicked 用户点击使用其他方式登录
     */
    fun verify(
        context: Context,
        onReady: Function0<Unit>,
        onPreVerifyFailed: (code: Int, message: String) -> Unit,
        onSuccess: LessonClickListener<String, String, String, Unit>,
        onFailed: (code: Int, message: String) -> Unit,
        onCanceled: Function0<Unit>,
        onOtherAuthClicked: Function0<Unit>
    ) {
        if (!initialized) {
            logWarning("SDK not initialized, call init() first")
            onFailed(-1, "SDK 未初始化")
            return
        }

        // Same sequence as bindPhone minus canSkip and the skip callback: preVerify, store the
        // callbacks in verifyCallback, then launch FlyVerifyLoginActivity.
        logInfo("Starting verify, executing preVerify first...")
        // 先执行 preVerify 获取脱敏手机号，成功后跳转闪验前端登录页面
        preVerify { success, result, exception ->
            if (success && null != result) {
                // 保存回调
                verifyCallback =
                    VerifyCallback(
                        onPreVerifyFailed = onPreVerifyFailed,
                        onSuccess = onSuccess,
                        onFailed = onFailed,
                        onCanceled = onCanceled,
                        onOtherAuthClicked = onOtherAuthClicked
                    )
                // 跳转前端登录页面
                val intent = Intent(context, FlyVerifyLoginActivity::class.java)
                // Uses the same extra keys and fallbacks as bindPhone, so both pages read the
                // number, slogan and privacy details the same way.
                intent.putExtra(
                    "extra_security_phone",
                    result.securityPhone ?: ""
                )
                intent.putExtra(
                    "extra_operator_slogan",
                    result.uiElement?.slogan ?: ""
                )
                intent.putExtra(
                    "extra_privacy_name",
                    result.uiElement?.privacyName ?: "《运营商隐私条款》"
                )
                intent.putExtra(
                    "extra_privacy_url",
                    result.uiElement?.privacyUrl ?: ""
                )
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                logInfo("preVerify success, launching FlyVerifyLoginActivity...")
                context.startActivity(intent)
                // 跳转成功，回调 onReady
                onReady()
            } else {
                // preVerify 失败，回调 onPreVerifyFailed
                val code = exception?.code ?: -1
                val message = exception?.message ?: "preVerify 失败"
                logWarning("preVerify failed, verify return preVerifyFailed: code=$code, message=$message")
                onPreVerifyFailed(code, message)
            }
        }
    }

    /**
     * 预取号，获取脱敏手机号
     *
     * @param callback 回调 (success, result, exception)
     */
    fun preVerify(
        callback: LessonClickListener<Boolean, PreVerifyResult?, VerifyException?, Unit>?
    ) {
        // The callback is nullable; with null, the not-initialized path and both FlyVerify
        // outcomes only log. When present, here it receives false, null and a new VerifyException
        // with code -1.
        if (!initialized) {
            logWarning("SDK not initialized, call init() first")
            callback?.invoke(
                false,
                null,
                VerifyException(-1, "SDK 未初始化")
            )
            return
        }
        logInfo("Starting preVerify...")
        // The result arrives through OperationCallback.onComplete or onFailure, and this method
        // does not wait for either.
        FlyVerify.preVerify(
            object : OperationCallback<PreVerifyResult>() {
                override fun onComplete(data: PreVerifyResult?) {
                    logInfo(
                        "preVerify success: securityPhone=${data?.securityPhone}, operator=${data?.operator}"
                    )
                    // Success is reported even when data is null. bindPhone and verify treat that
                    // case as a failure because they require a non-null result.
                    callback?.invoke(true, data, null)
                }

                override fun onFailure(e: VerifyException?) {
                    // The -1 and default text only go into the log. The callback receives the
                    // original exception, which may be null, and bindPhone or verify then apply
                    // their own -1 fallback.
                    val errorCode = e?.code ?: -1
                    val errorMessage = e?.message ?: "未知错误"
                    logWarning("preVerify failed: code=$errorCode, message=$errorMessage")
                    callback?.invoke(false, null, e)
                }
            }
        )
    }

    /**
     * 通知绑定手机结果
     * 直接调用回调并清除状态
     */
    internal fun notifyBindPhoneResult(result: FlyVerifyResult) {
        // Reads the volatile slot once into a local, so the null check and the dispatch below use
        // the same callbacks even if the slot changes meanwhile. With nothing stored, for example
        // after a second notify for the same flow, the result is dropped.
        val cb = bindPhoneCallback
        if (cb == null) {
            logWarning("notifyBindPhoneResult: bindPhoneCallback is null, ignore")
            return
        }
        logInfo("notifyBindPhoneResult: $result")
        
        // Success passes opToken, operator and loginToken to onSuccess in that order, and Failed
        // passes reason as the code. Cancelled, OtherAuthClicked and Skip are matched as single
        // instances. The slot is emptied only after the chosen callback returns; if that callback
        // throws, bindPhoneCallback keeps its value.
        when (result) {
            is FlyVerifyResult.Success -> {
                cb.onSuccess((result as FlyVerifyResult.Success).opToken, (result as FlyVerifyResult.Success).operator, (result as FlyVerifyResult.Success).loginToken)
            }
            
            is FlyVerifyResult.Failed -> {
                cb.onFailed((result as FlyVerifyResult.Failed).reason, (result as FlyVerifyResult.Failed).message)
            }
            
            FlyVerifyResult.Cancelled -> {
                cb.onCanceled()
            }
            
            FlyVerifyResult.OtherAuthClicked -> {
                cb.onOtherAuthClicked()
            }
            
            FlyVerifyResult.Skip -> {
                cb.onSkipClicked()
            }
            
            else -> {
                logWarning("notifyBindPhoneResult: unknown result type: $result")
                // Any other FlyVerifyResult is reported as a failure with code -1 rather than
                // dropped.
                cb.onFailed(-1, "未知的结果类型")
            }
        }
        
        // 清除回调
        bindPhoneCallback = null
    }
    
    /**
     * 通知验证结果
     * 直接调用回调并清除状态
     */
    internal fun notifyVerifyResult(result: FlyVerifyResult) {
        // Mirrors notifyBindPhoneResult on verifyCallback, with the same single read, dispatch and
        // clearing after the callback returns.
        val cb = verifyCallback
        if (cb == null) {
            logWarning("notifyVerifyResult: verifyCallback is null, ignore")
            return
        }
        logInfo("notifyVerifyResult: $result")
        
        when (result) {
            is FlyVerifyResult.Success -> {
                cb.onSuccess((result as FlyVerifyResult.Success).opToken, (result as FlyVerifyResult.Success).operator, (result as FlyVerifyResult.Success).loginToken)
            }
            
            is FlyVerifyResult.Failed -> {
                cb.onFailed((result as FlyVerifyResult.Failed).reason, (result as FlyVerifyResult.Failed).message)
            }
            
            FlyVerifyResult.Cancelled -> {
                cb.onCanceled()
            }
            
            FlyVerifyResult.OtherAuthClicked -> {
                cb.onOtherAuthClicked()
            }
            
            FlyVerifyResult.Skip -> {
                // verify 不支持跳过，按取消处理
                logWarning("notifyVerifyResult: skip is not expected in verify flow")
                // VerifyCallback has no skip handler, so a Skip result here is logged and
                // delivered as a cancel.
                cb.onCanceled()
            }
            
            else -> {
                logWarning("notifyVerifyResult: unknown result type: $result")
                cb.onFailed(-1, "未知的结果类型")
            }
        }
        
        // 清除回调
        verifyCallback = null
    }

    /**
     * Logging goes through these two helpers so that each message carries TAG.
     */
    private fun logInfo(message: String) {
        Logger.info(TAG, message)
    }

    private fun logWarning(message: String) {
        Logger.warn(TAG, message)
    }
}
