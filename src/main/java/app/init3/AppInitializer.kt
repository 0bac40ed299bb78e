/*
 * Sets up the app's base libraries on launch by implementing app.init2.AppInitializer. init first
 * hands the context and flavor to AppConfig, then initialises the storage, common-module, Shield
 * and AppHolder components on the Application, and then installs the crash handlers and logs SDK
 * info. It ends by registering two callbacks for later: a cookie loader that AppConfig can call,
 * and a start listener that turns on debug logging.
 */
package app.init3

import android.app.Application
import android.content.Context
import app.compat.SdkVersionLogger
import app.compat.UncaughtExceptionHandlers
import app.config.AppConfig
import app.logging.Logger
import app.startup.AppStartDispatcher
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.cookiestore.PersistentCookieStore
import com.solvilix.biz.common.CommonModule
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.lib.shield.Shield
import session2.Cookie

/**
 * 应用基础库初始化
 */
class AppInitializer(private val flavor: String) : app.init2.AppInitializer {

    /**
     * Keep AppConfig first, because the flavor is set only after AppConfig.init has received the
     * context.
     */
    override fun init(context: Context) {
        // 初始化应用环境
        AppConfig.init(context)
        AppConfig.setFlavor(flavor)

        // The cast holds because Context.applicationContext returns the process's Application
        // object.
        val application = context.applicationContext as Application
        // 基础组件初始化
        StorageUtils.init(application)
        CommonModule.init(application)
        Shield.init(application)
        // appHolder 配置
        AppHolder.init(application)

        // 异常捕获
        UncaughtExceptionHandlers.install()
        // This runs after the crash handlers are installed, so a failure while logging SDK info is
        // already caught by them.
        SdkVersionLogger.logSdkInfo(application)

        // Cookies 配置
        AppConfig.setCookiesLoader {
            // The lambda is only stored here, so the cookie store is read each time AppConfig
            // calls the loader, not once during init.
            loadCookies(application)
        }

        // 注册回调，触发时开启调试日志
        AppStartDispatcher.registerListener { ctx, profile ->
            enableDebug(ctx, profile)
        }
    }

    //将持久化的 cookie 转换为 Cookie 列表
    private fun loadCookies(application: Application): List<Cookie> {
        val cookies = mutableListOf<Cookie>()
        // If the store reports null cookies, the loop is skipped and an empty list is returned;
        // each stored cookie keeps only its name and value.
        PersistentCookieStore.getIntance(application).cookies?.forEach {
            cookies.add(Cookie(it.name(), it.value()))
        }
        return cookies
    }

    /**
     * Debug logging is switched on unconditionally; the context and profile passed by the
     * dispatcher do not affect it.
     */
    private fun enableDebug(context: Context, profile: String) {
        Logger.setDebugEnabled(true)
    }
}
