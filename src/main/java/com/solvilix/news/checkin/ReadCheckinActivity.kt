package com.solvilix.news.checkin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.bay.lib.quark.QuarkService
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.sharing.sdk.SharingService
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.qq.listener.QZoneShareListener
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.listener.WechatShareListener
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.listener.WeiboShareListener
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
         * Both fields are nullable with defaults. They are overwritten from the two responses in
         * the zip.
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
     * lateinit: reading this before the first successful fetch throws.
     */
    private lateinit var  pageMeta:CheckinPageMeta
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val checkinService=QuarkService.getInstance().getService(CheckinService::class.java)
        // Registered here and unregistered in onDestroy before super, so broadcasts are only
        // handled while the activity exists.
        checkinService.getCheckinHelper().register(this,checkinReceiver)
        captureWebView()
    }

    override fun onDestroy() {
        val checkinService=QuarkService.getInstance().getService(CheckinService::class.java)
        checkinService.getCheckinHelper().unregister(this,checkinReceiver)
        super.onDestroy()
    }

    private val checkinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val checkinService=QuarkService.getInstance().getService(CheckinService::class.java)
            val checkinHelper=checkinService.getCheckinHelper()
            // The page receives the parsed result before the helper does its own handling of the
            // same broadcast.
            webView.dispatchCheckinResult(checkinHelper.parseResult(intent))
            checkinHelper.handleBroadcast(this@ReadCheckinActivity,intent,this)
        }
    }
    private fun captureWebView(){
        val checkinService = QuarkService.getInstance().getService(CheckinService::class.java)
        // zip waits for both the status and the day count. Only the status decides the next
        // request.
        Observable.zip(checkinService.fetchCheckinStatus(this),checkinService.fetchCheckinDaysNum(this),
                Func2<CheckinStatus, CheckinDaysNum, CheckinStatusHolder> { status, daysTotal ->
                    val holder = CheckinStatusHolder()
                    holder.status = status.status
                    holder.daysTotal = daysTotal.checkinDaysTotal
                    holder
                })
                .flatMap {
                    // If already checked in, today's log is used. Otherwise the latest log is
                    // used. The chosen log's date and index then select the page meta.
                    if (TextUtils.equals(it.status,"HAVE_CHECKIN")){
                        checkinService.fetchTodayCheckinLog(this)
                    }else{
                        checkinService.fetchLatestCheckinLog(this)
                    }
                }.flatMap {
                    checkinService.fetchCheckinPageMeta(this,it.date,it.checkinDaysIndex) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : SBRespHandler<CheckinPageMeta>() {
                    override fun onSuccess(data: CheckinPageMeta) {
                        // The meta is stored before the page loads so the page can rely on it.
                        pageMeta=data
                        webView.loadUrl("https://web.example/reading/app/checkin/v3")
                    }
                    override fun onFailure(error: RespException?) {
                        // The error or its message may be null.
                        showToast(error?.message)
                    }
                })
    }

    override fun initShareHelper() {
        val service = QuarkService.getInstance().getService(SharingService::class.java)
        service.initialize(this)
        shareHelper = service.createSolvilixShareHelper(this)
        // Only a successful share calls shareCheckin with the channel name. Failures and cancels
        // just show a toast.
        shareHelper.wechatHelper().setListener(object : WechatShareListener {
            override fun onShareFailure(shareData: WechatShareData?, success: Boolean, errorCode: Int, errorMsg: String?) {
                showToast("分享失败")
            }

            override fun onShareCancel(shareData: WechatShareData?, success: Boolean) {
                showToast("取消分享")
            }

            override fun onShareSuccess(shareData: WechatShareData?, success: Boolean) {
                // WeChat's success flag chooses between "WECHAT_USER" and "WECHAT" as the reported
                // channel.
                shareCheckin(if (success) "WECHAT_USER" else "WECHAT")
            }
        })
        shareHelper.weiboHelper().setListener(object : WeiboShareListener {
            override fun onShareFailure(shareData: WeiboShareData?) {
                showToast("分享失败")
            }

            override fun onShareCancel(shareData: WeiboShareData?) {
                showToast("取消分享")
            }

            override fun onShareSuccess(shareData: WeiboShareData?) {
                shareCheckin("WEIBO")
            }
        })
        shareHelper.qzoneHelper().setListener(object : QZoneShareListener {

            override fun onShareFailure(shareData: QZoneShareData?, errorCode: Int, errorMsg: String?, errorDetail: String?) {
                showToast("分享失败")
            }


            override fun onShareCancel(shareData: QZoneShareData?) {
                showToast("取消分享")
            }


            override fun onShareSuccess(shareData: QZoneShareData?) {
                shareCheckin("QZONE")
            }
        })
    }
}
