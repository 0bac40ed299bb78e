package webconfig

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import app.webview.WebViewDelegate
import com.solvilix.lib.webview.core.ConsoleMessage
import com.solvilix.lib.webview.sys.BaySysWebView

/**
 * Holds the web service the app's web views are built with, its page cookies and headers, the
 * debug flag and the console logger.
 */
class ConfigManager private constructor() {

    companion object {
        @JvmStatic
        val instance: ConfigManager = ConfigManager()
    }

    /**
     * The service new web views are built with; null until init.
     */
    var webViewDelegate: WebViewDelegate? = null

    private var debugEnabled = false

    fun init(service: WebViewDelegate, interceptor: WebViewDelegate.ResourceInterceptor?) {
        service.setInterceptor(interceptor)
        service.setDebuggable(debugEnabled)
        webViewDelegate = service
    }

    fun getWebService(): WebViewDelegate? = webViewDelegate

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
        webViewDelegate?.setDebuggable(enabled)
    }

    fun setConsoleLogger(logger: WebViewDelegate.ConsoleLogger?) {
        webViewDelegate?.consoleLogger = logger
    }

    fun onConsoleMessage(url: String?, message: ConsoleMessage) {
        webViewDelegate?.consoleLogger?.onConsoleMessage(url, message, debugEnabled)
    }

    fun getHeaders(context: Context): Map<String, String> =
        webViewDelegate?.getHeaders(context) ?: emptyMap()

    /**
     * The engine view for a new web view, with the service's cookies set for their domains.
     */
    fun createRawWebView(context: Context, attrs: AttributeSet?): WebView {
        val service = webViewDelegate
        service?.init(context.applicationContext)
        val factory = service?.viewFactory
        val view = if (factory is WebViewConfig.ViewFactory) {
            factory.createRawWebView(context, attrs)
        } else {
            BaySysWebView(context)
        }
        val cookies = service?.interceptor?.resourceHandlers
        if (cookies != null) {
            val cookieManager = CookieManager.getInstance()
            for (cookie in cookies) {
                cookieManager.setCookie(cookie.domain, cookie.value)
            }
        }
        return view
    }

    /**
     * The engine in use and the system WebView package, version and user agent.
     */
    fun getWebViewInfo(context: Context): Map<String, String> {
        val info = LinkedHashMap<String, String>()
        info["webview_service"] = webViewDelegate?.javaClass?.simpleName ?: ""
        try {
            val pkg = WebViewCompat.getCurrentWebViewPackage(context)
            info["webview_package"] = pkg?.packageName ?: ""
            info["webview_version"] = pkg?.versionName ?: ""
        } catch (e: Throwable) {
            info["webview_package"] = ""
            info["webview_version"] = ""
        }
        info["user_agent"] = try {
            WebSettings.getDefaultUserAgent(context) ?: ""
        } catch (e: Throwable) {
            ""
        }
        return info
    }

    /**
     * The device brand, model and system version, then the web view info.
     */
    fun getDeviceInfo(context: Context): Map<String, String> {
        val info = LinkedHashMap<String, String>()
        info["brand"] = Build.BRAND ?: ""
        info["model"] = Build.MODEL ?: ""
        info["os_version"] = Build.VERSION.RELEASE ?: ""
        info["sdk_int"] = Build.VERSION.SDK_INT.toString()
        info.putAll(getWebViewInfo(context))
        return info
    }
}
