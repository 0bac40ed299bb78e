/*
 * Plugs the check-in module into the Router. install registers one CheckinServiceImpl under
 * CheckinService. That object turns each service call into a Retrofit request on SBClient's V3
 * client, or, for updates that finish elsewhere, into a local-broadcast receiver and a JavaScript
 * call. The only state it keeps is appType, which has to be set through setAppType before checkin
 * for the request body to carry it. Check-in endpoints and WeChat remind endpoints live in two
 * separate private interfaces.
 */
package app.checkin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvilix.base.http.SBClient
import com.solvilix.biz.checkin.sdk.CheckinReceiver
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.WechatRemindStatus
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum
import com.solvilix.biz.checkin.sdk.v3.CheckinLog
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.checkin.sdk.v3.ContinueCheckin
import com.solvilix.news.checkin.NewsCheckinActivity
import com.solvilix.news.common.web.WebJsHelper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import router.Router
import rx.Observable

/**
 * Registers the check-in module's service in the Router.
 */
class CheckinBootstrap {
    fun install(router: Router) {
        // A single impl object is registered, so the appType set on it is the one every checkin
        // call through it sends.
        router.register(CheckinService::class.java, CheckinServiceImpl())
    }

    private class CheckinServiceImpl : CheckinService {
        private var appType: String? = null

        override fun setAppType(appType: String) {
            this.appType = appType
        }

        /**
         * A new Retrofit proxy is created on every call; nothing is cached between calls.
         * checkinApi below works the same way.
         */
        private fun api(context: Context): WechatRemindApi =
            SBClient.getInstanceV3(context).client.create(WechatRemindApi::class.java)

        override fun fetchWechatRemindStatus(context: Context): Observable<WechatRemindStatus> =
            api(context).fetchWechatRemindStatus()

        /**
         * The map becomes the request body with the keys time_point (the Long) and is_enable (the
         * Boolean).
         */
        override fun updateWechatRemindStatus(
            context: Context,
            timePoint: Long,
            active: Boolean
        ): Observable<WechatRemindStatus> =
            api(context).updateWechatRemindStatus(mapOf("time_point" to timePoint, "is_enable" to active))

        /**
         * Always returns the same Receiver object.
         */
        override fun getReceiver(): CheckinReceiver = Receiver

        private fun checkinApi(context: Context): CheckinApi =
            SBClient.getInstanceV3(context).client.create(CheckinApi::class.java)

        override fun getCheckinStatus(context: Context): Observable<CheckinStatus> =
            checkinApi(context).getCheckinStatus()

        override fun getCheckinDaysNum(context: Context): Observable<CheckinDaysNum> =
            checkinApi(context).getCheckinDaysNum()

        override fun fetchContinuousCheckin(context: Context): Observable<ContinueCheckin> =
            checkinApi(context).getContinuousCheckin()

        override fun getCheckinLog(context: Context): Observable<CheckinLog> =
            checkinApi(context).getCheckinLog()

        override fun getLatestCheckinLog(context: Context): Observable<CheckinLog> =
            checkinApi(context).getLatestCheckinLog()

        /**
         * Until setAppType is called, appType is null, and app_type is sent as an empty string
         * rather than left out.
         */
        override fun checkin(context: Context): Observable<CheckinLog> =
            checkinApi(context).checkin(mapOf("app_type" to (appType ?: "")))

        /**
         * date and checkinDaysIndex are sent as the date and checkin_days_index query parameters.
         */
        override fun getCheckinPageMeta(context: Context, date: String, checkinDaysIndex: Int): Observable<CheckinPageMeta> =
            checkinApi(context).getCheckinPageMeta(date, checkinDaysIndex)

        override fun createCheckinIntent(context: Context): Intent = NewsCheckinActivity.createIntent(context)
    }

    /**
     * A check-in or share that finishes elsewhere in the app is sent as a local broadcast with the
     * action ACTION_CHECKIN_UPDATE; its "data" extra (JSON) goes to the page's onCheckinUpdate.
     */
    private object Receiver : CheckinReceiver {
        /**
         * Senders must use exactly this action, or the filter built in register won't match their
         * broadcast.
         */
        const val ACTION_CHECKIN_UPDATE = "com.solvilix.checkin.ACTION_CHECKIN_UPDATE"

        override fun register(context: Context, receiver: BroadcastReceiver) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(ACTION_CHECKIN_UPDATE))
        }

        override fun unregister(context: Context, receiver: BroadcastReceiver) {
            // LocalBroadcastManager removes the receiver from every filter it was registered with,
            // not only this action.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }

        /**
         * When the intent or its data extra is missing, callJs is still called, with an empty
         * string as the argument.
         */
        override fun buildScript(intent: Intent?): String =
            WebJsHelper.callJs("onCheckinUpdate", intent?.getStringExtra("data") ?: "")

        override fun handle(activity: Activity, intent: Intent?, receiver: BroadcastReceiver) {
            // The page shows the update itself; the app keeps nothing of it.
        }
    }

    private interface CheckinApi {
        @GET("uc/checkin/status")
        fun getCheckinStatus(): Observable<CheckinStatus>

        @GET("uc/checkin/days_num")
        fun getCheckinDaysNum(): Observable<CheckinDaysNum>

        @GET("uc/checkin/continuous")
        fun getContinuousCheckin(): Observable<ContinueCheckin>

        @GET("uc/checkin/log/today")
        fun getCheckinLog(): Observable<CheckinLog>

        @GET("uc/checkin/log/latest")
        fun getLatestCheckinLog(): Observable<CheckinLog>

        @POST("uc/checkin")
        fun checkin(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<CheckinLog>

        @GET("uc/checkin/page_meta")
        fun getCheckinPageMeta(@Query("date") date: String, @Query("checkin_days_index") checkinDaysIndex: Int): Observable<CheckinPageMeta>
    }

    /**
     * These paths have no uc/ prefix, unlike CheckinApi, though both interfaces are created from
     * the same V3 client.
     */
    private interface WechatRemindApi {
        @GET("checkin/wechat_remind_status")
        fun fetchWechatRemindStatus(): Observable<WechatRemindStatus>

        /**
         * Uses the same path as the GET with PUT, and the response is read as the same
         * WechatRemindStatus type.
         */
        @PUT("checkin/wechat_remind_status")
        fun updateWechatRemindStatus(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<WechatRemindStatus>
    }
}
