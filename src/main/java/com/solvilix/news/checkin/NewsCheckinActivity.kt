/*
 * Hosts the daily reading check-in web page inside a native screen. onCreate registers a receiver
 * obtained from CheckinService and starts one chained request: check-in status and day count are
 * fetched together, then either the existing log is read or a new check-in is made, then page
 * metadata is fetched. Only after that whole chain succeeds does the web view load the check-in
 * URL, tagged with the entry source from the launch intent. Share callbacks report each successful
 * share through shareCheckin. The companion builds launch intents and page URLs, and checks entry
 * sources parsed from URLs against a fixed set.
 */
package com.solvilix.news.checkin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import abtest.AbTestManager
import app.analytics.KibTracker
import app.analytics.Tracker

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper
import com.solvilix.news.common.web.NewsNativeBaseActivity
import com.solvilix.news.common.web.WebJsHelper
import com.trello.rxlifecycle.ActivityEvent

import java.net.URLEncoder

import router.Router

import rx.Observable
import rx.schedulers.Schedulers

import app.schedule.MainThreadSchedulers
import app.sharing.SharingSdk

class NewsCheckinActivity : NewsNativeBaseActivity() {

    /**
     * Null until the chain in fetchCheckinStatus succeeds; written on the main thread in
     * onSuccess.
     */
    private var checkinPageMeta: CheckinPageMeta? = null

    /**
     * Each broadcast first runs the service-built script in the web view, then hands the intent to
     * the delegate, so the page sees the event before the native handling does.
     */
    private val checkinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // The !! throws if the router has no CheckinService registered; the same applies to
            // every lookup below.
            val service = Router.get().getService(CheckinService::class.java)!!
            val delegate = service.getReceiver()
            webView.evaluateJs(delegate.buildScript(intent))
            delegate.handle(this@NewsCheckinActivity, intent, this)
        }
    }

    /**
     * 依次获取打卡状态、打卡（或打卡记录）、打卡页信息，成功后 loadUrl 打开打卡页；
     * 失败时 showToast
     */
    private fun fetchCheckinStatus() {
        val service = Router.get().getService(CheckinService::class.java)!!

        // 检查用户是否已经完成当日阅读闯关 & 获取阅读日历天数
        Observable.zip(
            service.getCheckinStatus(this),
            service.getCheckinDaysNum(this)
        ) { statusInfo, daysNum ->
            CheckinStatusHolder().apply {
                // Only status is read further down; it alone chooses the branch in the next step.
                status = statusInfo.status
                daysTotal = daysNum.checkinDaysTotal
            }
        }
            // 当日未阅读闯关 -> 闯关， 当日已完成阅读闯关 -> 获取闯关信息
            .flatMap { holder ->
                if (TextUtils.equals(holder.status, "HAVE_CHECKIN"))
                    // A status of "HAVE_CHECKIN" means today is already done, so the existing log
                    // is read instead of checking in twice; any other status, including null,
                    // triggers checkin.
                    service.getCheckinLog(this)
                else service.checkin(this)
            }
            //获取打卡页信息
            .flatMap { log ->
                service.getCheckinPageMeta(
                    this,
                    log.date,
                    log.checkinDaysIndex
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(null, object : SBRespHandler<CheckinPageMeta>() {
                    // Runs on the main thread because of observeOn, and is dropped once the
                    // activity is destroyed because of the DESTROY binding.
                    override fun onSuccess(data: CheckinPageMeta) {
                        checkinPageMeta = data
                        webView.loadUrl(buildWebUrl(readEntrySource()))
                    }

                    override fun onFailure(e: Throwable?) {
                        // A failure whose message is null shows no toast.
                        e?.message?.let { showToast(it) }
                    }
                })
            )
    }

    /**
     * Falls back to "other" when the activity was started without the extra.
     */
    private fun readEntrySource(): String =
        intent.getStringExtra("entry_source") ?: "other"

    /**
     * Sends every A/B switch as a property of a single event. Any error, including a failed cast
     * of the tracker, is caught and printed, so onCreate is not interrupted.
     */
    private fun reportAbTestSwitches() {
        try {
            val tracker: KibTracker = Tracker.getTracker(KibTracker::class.java) as KibTracker
            val event = tracker.createEvent("arch-baydn_switch")
            val switches = AbTestManager.getInstance().getSwitches()
            for ((k, v) in switches) {
                event.put(k, v)
            }
            event.send()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Only successful shares call shareCheckin, with the channel tag for that share; a share to a
     * WeChat official account is tagged "WECHAT_USER" instead of "WECHAT".
     */
    override fun initShareHelper() {
        mSolviLixShareHelper = Router.get().getService(SharingSdk::class.java)!!.createShareCallback(this, "checkin_page")

        mSolviLixShareHelper.wechatHelper.setListener(object : WechatShareHelper.WechatShareCallback {
            override fun onSuccess(data: WechatShareData?, isOfficialAccount: Boolean) {
                shareCheckin(if (isOfficialAccount) "WECHAT_USER" else "WECHAT")
            }
            override fun onFailure(data: WechatShareData?, isOfficialAccount: Boolean, errCode: Int, errStr: String?) {
                showToast("分享失败")
            }
            override fun onCancel(data: WechatShareData?, isOfficialAccount: Boolean) {
                showToast("取消分享")
            }
        })

        mSolviLixShareHelper.weiboHelper.setListener(object : WeiboShareHelper.WeiboShareCallback {
            override fun onSuccess(data: WeiboShareData?) {
                shareCheckin("WEIBO")
            }
            override fun onFailure(data: WeiboShareData?) {
                showToast("分享失败")
            }
            override fun onCancel(data: WeiboShareData?) {
                showToast("取消分享")
            }
        })

        mSolviLixShareHelper.qqHelper.setListener(object : QZoneShareHelper.QZoneShareCallback {
            override fun onSuccess(data: QZoneShareData?) {
                shareCheckin("QZONE")
            }
            override fun onFailure(data: QZoneShareData?, p: Int, errCode: String?, errMsg: String?) {
                showToast("分享失败")
            }
            override fun onCancel(data: QZoneShareData?) {
                showToast("取消分享")
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and undone in onDestroy through the same service receiver, so the two
        // calls must stay paired.
        Router.get().getService(CheckinService::class.java)!!
            .getReceiver()
            .register(this, checkinReceiver)

        fetchCheckinStatus()
        reportAbTestSwitches()
    }

    override fun onDestroy() {
        Router.get().getService(CheckinService::class.java)!!.getReceiver().unregister(this, checkinReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val url = webView.url
        // Exact string match, so the same page with a query string or trailing slash does not
        // trigger the onReminderUpdate call.
        if (TextUtils.equals(url, "https://web.solvilix.com/reading/app/user-task")) {
            val jsName = "onReminderUpdate"
            val script = WebJsHelper.callJs(jsName)
            webView.evaluateJs(script)
        }
    }

    /**
     * Zip result carrying status and day total between the first and second steps of the chain.
     */
    class CheckinStatusHolder {
        var status: String? = ""
        var daysTotal: Int? = 0
    }

    companion object {
        /**
         * Checked only by parseEntrySource; createIntentWithSource and buildWebUrl accept any
         * string.
         */
        private val ALLOWED_ENTRY_SOURCES =
            setOf("auto_bar", "popup", "home", "other")

        @JvmStatic
        fun buildWebUrl(entrySource: String): String {
            // For example, "auto_bar" is sent unchanged, while a space in the source would become
            // "+".
            val encoded = URLEncoder.encode(entrySource, "UTF-8")
            return "https://web.solvilix.com/reading/app/checkin/v3?entry_source=$encoded"
        }

        /**
         * Always tags the intent with "other".
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context): Intent = createIntentWithSource(context)

        /** 创建打卡页 Intent 并记录入口来源. */
        @JvmStatic
        @JvmOverloads
        fun createIntentWithSource(context: Context , entrySource: String = "other"): Intent {
            return Intent(context, NewsCheckinActivity::class.java).putExtra("entry_source", entrySource)
        }

        /** 从 url 中解析入口来源，不合法时返回 "other". */
        @JvmStatic
        fun parseEntrySource(url: String?): String {
            if (url == null) return "other"
            // No '?' gives an empty query, which yields no match and so "other".
            val query = url.substringAfter('?', missingDelimiterValue = "")
            // For "…?a=1&entry_source=popup", the matching pair gives "popup". Values are not
            // URL-decoded, and any fragment stays attached, so "popup#x" fails the check.
            val value = query.split('&')
                .firstOrNull { it.substringBefore('=') == "entry_source" }
                ?.substringAfter('=', missingDelimiterValue = "")
            // Unknown values such as "push" also map to "other".
            return if (value != null && value in ALLOWED_ENTRY_SOURCES) value else "other"
        }
    }
}
