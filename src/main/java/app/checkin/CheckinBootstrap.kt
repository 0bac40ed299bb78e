package app.checkin

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.WechatRemindStatus
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import router.Router
import rx.Observable

/**
 * Registers the check-in module's service in the Router.
 */
class CheckinBootstrap {
    fun install(router: Router) {
        router.register(CheckinService::class.java, CheckinServiceImpl())
    }

    private class CheckinServiceImpl : CheckinService {
        private var appType: String? = null

        override fun setAppType(appType: String) {
            this.appType = appType
        }

        private fun api(context: Context): WechatRemindApi =
            SBClient.getInstanceV3(context).client.create(WechatRemindApi::class.java)

        override fun fetchWechatRemindStatus(context: Context): Observable<WechatRemindStatus> =
            api(context).fetchWechatRemindStatus()

        override fun updateWechatRemindStatus(
            context: Context,
            timePoint: Long,
            active: Boolean
        ): Observable<WechatRemindStatus> =
            api(context).updateWechatRemindStatus(mapOf("time_point" to timePoint, "is_enable" to active))
    }

    private interface WechatRemindApi {
        @GET("checkin/wechat_remind_status")
        fun fetchWechatRemindStatus(): Observable<WechatRemindStatus>

        @PUT("checkin/wechat_remind_status")
        fun updateWechatRemindStatus(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<WechatRemindStatus>
    }
}
