/*
 * Hosts a check-in web page, which loads only once its page metadata has been fetched through a
 * chain of service calls. onCreate registers a broadcast receiver through the CheckinService
 * receiver helper and then starts captureWebView, and onDestroy unregisters that same receiver.
 * Each broadcast is turned into a script for the web view and then handed to the helper.
 * captureWebView combines status and day totals, picks which log to fetch from the status, and
 * requests metadata for that log before loading the page. initShareHelper maps WeChat, Weibo and
 * QZone results to toasts or to shareCheckin with a channel label.
 */
package com.solvilix.news.checkin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import app.sharing.SharingSdk
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHelper
import com.solvilix.news.misc.activity.WebSharingActivity
import com.trello.rxlifecycle.ActivityEvent

import kotlin.jvm.JvmStatic

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers

/**
 * 打卡...
 */
class ReadCheckinActivity: WebSharingActivity() {
    //打卡信息
    class CheckinStatusHolder {
        /**
         * The defaults are always overwritten inside the zip combiner before the holder is used.
         */
        var status:String? = ""
        var daysTotal: Int? = 0
    }

    companion object Factory{
        @JvmStatic
        fun newIntent(context: Context) : Intent {
            return Intent(context, ReadCheckinActivity::class.java)
        }
    }

    /**
     * This is assigned only in onSuccess, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var  pageMeta:CheckinPageMeta
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The !! throws NullPointerException if the service manager has no CheckinService.
        val checkinService=ServiceManager.getInstance().getService(CheckinService::class.java)!!
        checkinService.getReceiver().register(this,checkinReceiver)
        captureWebView()
    }

    override fun onDestroy() {
        val checkinService=ServiceManager.getInstance().getService(CheckinService::class.java)!!
        // Unregistering uses the same receiver instance that was registered in onCreate and runs
        // before super.onDestroy.
        checkinService.getReceiver().unregister(this,checkinReceiver)
        super.onDestroy()
    }

    /**
     * This is a property initialised at construction, so it already exists when onCreate registers
     * it.
     */
    private val checkinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val checkinService=ServiceManager.getInstance().getService(CheckinService::class.java)!!
            val checkinHelper=checkinService.getReceiver()
            // The built script is evaluated in the web view first, and then the helper handles the
            // intent, with this receiver passed as the third argument.
            mWebView.evaluateJs(checkinHelper.buildScript(intent))
            checkinHelper.handle(this@ReadCheckinActivity,intent,this)
        }
    }
    private fun captureWebView(){
        val checkinService = ServiceManager.getInstance().getService(CheckinService::class.java)!!
        // zip emits only after both the status call and the days-number call have produced a
        // value, and the two values are merged into one holder.
        Observable.zip(checkinService.getCheckinStatus(this),checkinService.getCheckinDaysNum(this),
                Func2<CheckinStatus, CheckinDaysNum, CheckinStatusHolder> { status, daysTotal ->
                    val holder = CheckinStatusHolder()
                    holder.status = status.status
                    holder.daysTotal = daysTotal.checkinDaysTotal
                    holder
                })
                .flatMap {
                    // Only the exact status "HAVE_CHECKIN" fetches getCheckinLog; any other value,
                    // including null, fetches getLatestCheckinLog.
                    if (TextUtils.equals(it.status,"HAVE_CHECKIN")){
                        checkinService.getCheckinLog(this)
                    }else{
                        checkinService.getLatestCheckinLog(this)
                    }
                }.flatMap {
                    // The metadata request uses the date and day index of whichever log was
                    // returned.
                    checkinService.getCheckinPageMeta(this,it.date,it.checkinDaysIndex) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : SBRespHandler<CheckinPageMeta>() {
                    // The chain runs on the io scheduler, delivers on the main thread and is
                    // unsubscribed on DESTROY; pageMeta is set before the page starts loading.
                    override fun onSuccess(data: CheckinPageMeta) {
                        pageMeta=data
                        mWebView.loadUrl("https://web.example/reading/app/checkin/v3")
                    }
                    // A failure at any step of the chain ends here, and the toast may receive a
                    // null message.
                    override fun onFailure(error: RespException?) {
                        showToast(error?.message)
                    }
                })
    }

    override fun initShareHelper() {
        val service = ServiceManager.getInstance().getService(SharingSdk::class.java)!!
        // The share helper is created under the "checkin_page" tag before the per-platform
        // listeners are attached.
        mSolvilixShareHelper = service.createShareCallback(this, "checkin_page")
        mSolvilixShareHelper.wechatHelper.setListener(object : WechatShareHelper.WechatShareCallback {
            override fun onFailure(shareData: WechatShareData?, success: Boolean, errorCode: Int, errorMsg: String?) {
                showToast("分享失败")
            }

            override fun onCancel(shareData: WechatShareData?, success: Boolean) {
                showToast("取消分享")
            }

            override fun onSuccess(shareData: WechatShareData?, success: Boolean) {
                // A true success flag reports "WECHAT_USER" and a false one reports "WECHAT";
                // failures and cancels only show toasts.
                shareCheckin(if (success) "WECHAT_USER" else "WECHAT")
            }
        })
        mSolvilixShareHelper.weiboHelper.setListener(object : WeiboShareHelper.WeiboShareCallback {
            override fun onFailure(shareData: WeiboShareData?) {
                showToast("分享失败")
            }

            override fun onCancel(shareData: WeiboShareData?) {
                showToast("取消分享")
            }

            override fun onSuccess(shareData: WeiboShareData?) {
                // A successful Weibo share reports the "WEIBO" label.
                shareCheckin("WEIBO")
            }
        })
        mSolvilixShareHelper.qqHelper.setListener(object : QZoneShareHelper.QZoneShareCallback {

            override fun onFailure(shareData: QZoneShareData?, errorCode: Int, errorMsg: String?, errorDetail: String?) {
                showToast("分享失败")
            }


            override fun onCancel(shareData: QZoneShareData?) {
                showToast("取消分享")
            }


            override fun onSuccess(shareData: QZoneShareData?) {
                // A successful QZone share reports the "QZONE" label.
                shareCheckin("QZONE")
            }
        })
    }
}
