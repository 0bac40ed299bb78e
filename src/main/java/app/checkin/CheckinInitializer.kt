/*
 * Sets up check-in at app start: it installs a bootstrap into the shared router, passes the app
 * type to the check-in service, then registers a page launcher, a URL hook and a global WebView
 * listener.
 */
package app.checkin

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.biz.checkin.provider.CheckinLauncherImpl
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.web.handler.CheckinListener
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.router.checkin.CheckinLauncher
import hooks.CheckinHook
import router.Router

class CheckinInitializer(private val appType: String) : AppInitializer {
    override fun init(context: Context) {
        // 注册签到相关的 Service
        val router = Router.getInstance()

        // 注册 CheckinBootstrap
        val bootstrap = CheckinBootstrap()
        bootstrap.install(router)

        // 设置 appType
        val checkinService = Router.getInstance().getService(CheckinService::class.java)
        // If the router holds no CheckinService at this point, the !! throws a
        // NullPointerException and none of the registrations below run.
        checkinService!!.setAppType(appType)

        // 注册签到页面的 Launcher
        router.register(CheckinLauncher::class.java, CheckinLauncherImpl().apply { init(context) })

        // 注册签到相关的 URL Hook
        UrlRouter.registerHook(CheckinHook())

        // 注册签到相关的 WebView 监听器
        DefaultWebViewListener.addGlobalWebViewListener(CheckinListener::class.java)
    }
}
