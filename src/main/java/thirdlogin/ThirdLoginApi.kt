/*
 * Runs a third-party sign-in and reports the outcome to the callback set for that provider; a
 * login call with no callback set returns at once. For WeChat, loginWeChat registers a local
 * broadcast receiver and then sends an auth request. The receiver removes itself on the first
 * matching broadcast and maps the error code to one callback method. release removes any waiting
 * receiver and clears all three callbacks.
 */
package thirdlogin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvilix.biz.account.user.AccountInitializer
import com.solvilix.biz.account.user.misc.ViewHelper
import com.tencent.mm.sdk.openapi.BaseResp
import com.tencent.mm.sdk.openapi.SendAuth
import com.tencent.mm.sdk.openapi.WXAPIFactory
import nd.BaseWXEntryActivity

/**
 * 三方登录（微信、微博、QQ）的入口：登录前先设置对应的回调，结果通过回调返回。
 * WeChat answers through its entry page (BaseWXEntryActivity), which passes the result on in a
 * local broadcast. No Weibo or QQ SDK is bundled, so those report the app as not installed when it
 * is missing, and fail otherwise.
 */
class ThirdLoginApi(private val activity: Activity) {

    interface WeChatCallback {
        fun onCancel()
        fun onSuccess(token: String)
        fun onFailure()
        fun onNotInstalled()
    }

    interface WeiboCallback {
        fun onSuccess(accessToken: String, aouId: String?)
        fun onCancel()
        fun onFailure(errorCode: String?, message: String?)
        fun onNotInstalled()
    }

    interface QqCallback {
        fun onCancel()
        fun onSuccess(accessToken: String)
        fun onFailure(loginErrorCode: Int, errorCodeId: String?, error: String?)
        fun onNotInstalled()
    }

    /**
     * The WeChat receiver reads weChatCallback again when the result arrives, so a callback
     * replaced or released in between gets that result or misses it.
     */
    private var weChatCallback: WeChatCallback? = null
    private var weiboCallback: WeiboCallback? = null
    private var qqCallback: QqCallback? = null

    fun setWeChatCallback(callback: WeChatCallback) {
        weChatCallback = callback
    }

    fun setWeiboCallback(callback: WeiboCallback) {
        weiboCallback = callback
    }

    fun setQqCallback(callback: QqCallback) {
        qqCallback = callback
    }

    private var weChatReceiver: BroadcastReceiver? = null

    fun loginWeChat() {
        val callback = weChatCallback ?: return
        val appId = AccountInitializer.getLoginConfig()?.wechatAppId
        val api = WXAPIFactory.createWXAPI(activity, appId)
        if (!api.isWXAppInstalled()) {
            callback.onNotInstalled()
            return
        }
        api.registerApp(appId)
        registerWeChatReceiver()
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        // If the request could not be sent, no answer will come, so the receiver is removed here
        // and onFailure is reported at once.
        if (!api.sendReq(req)) {
            unregisterWeChatReceiver()
            callback.onFailure()
        }
    }

    private fun registerWeChatReceiver() {
        // Drops a receiver left from an earlier attempt, so at most one is listening and a
        // repeated loginWeChat gives one result, not two.
        unregisterWeChatReceiver()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                unregisterWeChatReceiver()
                val callback = weChatCallback ?: return
                // A broadcast without the error code extra counts as ERR_AUTH_DENIED, so it lands
                // in the else branch as onFailure; an ERR_OK with a null or empty token also ends
                // in onFailure.
                when (intent.getIntExtra(BaseWXEntryActivity.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED)) {
                    BaseResp.ErrCode.ERR_OK -> {
                        val token = intent.getStringExtra(BaseWXEntryActivity.EXTRA_TOKEN)
                        if (token.isNullOrEmpty()) callback.onFailure() else callback.onSuccess(token)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> callback.onCancel()
                    else -> callback.onFailure()
                }
            }
        }
        weChatReceiver = receiver
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(receiver, IntentFilter(BaseWXEntryActivity.ACTION_LOGIN_AUTH))
    }

    private fun unregisterWeChatReceiver() {
        weChatReceiver?.let { LocalBroadcastManager.getInstance(activity).unregisterReceiver(it) }
        weChatReceiver = null
    }

    fun loginWeibo() {
        val callback = weiboCallback ?: return
        if (!isInstalled("com.sina.weibo")) {
            callback.onNotInstalled()
        } else {
            callback.onFailure(null, "weibo sdk unavailable")
        }
    }

    fun loginQq() {
        val callback = qqCallback ?: return
        // The app counts as present when either ViewHelper.isQqInstalled or isTimInstalled is
        // true; only both false gives onNotInstalled.
        if (!ViewHelper.isQqInstalled(activity) && !ViewHelper.isTimInstalled(activity)) {
            callback.onNotInstalled()
        } else {
            callback.onFailure(-1, null, "qq sdk unavailable")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun release() {
        unregisterWeChatReceiver()
        weChatCallback = null
        weiboCallback = null
        qqCallback = null
    }

    /**
     * An app counts as installed only when the package manager has a launch intent for it, so an
     * installed package with no launcher activity reads as missing.
     */
    private fun isInstalled(packageName: String): Boolean =
        activity.packageManager.getLaunchIntentForPackage(packageName) != null
}
