/*
 * Configures a WebView and forwards its page events to the callbacks held by BaseEngine. The init
 * block hooks action-mode creation when the view is a TextEngineView. setupWebView installs the
 * shared WebClient and the view settings, after which page start, page finish and URL loading are
 * reported through callbacks.
 */
package com.solvilix.biz.base.text

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class TextEngine(private val webView: WebView) : BaseEngine() {

  /**
   * Created once in init but attached only by setupWebView, so page callbacks fire only after that
   * call.
   */
  private val client: TextEngine.WebClient

  init {
    client = WebClient()

    if (webView is TextEngineView) {
      webView.setListener {
        // Let the registered transform replace the action mode; keep the original when it yields null
        onActionMode {
          callbacks.actionModeTransform?.invoke(it) ?: it
        }
      }
    }
  }

  @SuppressLint("JavascriptInterface")
  override fun addJsInterface(observer: Any, name: String) {
    webView.addJavascriptInterface(observer, name)
  }

  override fun executeJs(js: String) {
    // loadUrl runs the string as script only when it is a javascript: URL; any other string
    // navigates. The same string is then passed to the analytics SDK's hook.
    webView.loadUrl(js)
    JSHookAop.loadUrl(webView, js)
  }

  override fun setupWebView() {
    webView.webViewClient = client
    webView.isVerticalScrollBarEnabled = false
    webView.isHorizontalScrollBarEnabled = false
    webView.settings.javaScriptEnabled = true
    webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    webView.settings.allowFileAccess = true
    webView.settings.setSupportZoom(false)
    webView.settings.displayZoomControls = false
    // Cached resources are used even when expired; the network is used only for what is not
    // cached.
    webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
    webView.settings.domStorageEnabled = true
    webView.settings.databaseEnabled = true
    webView.webChromeClient = WebChromeClient()
    // This static setting affects every WebView in the process; debugging is on only for
    // debuggable builds.
    WebView.setWebContentsDebuggingEnabled(
      (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    )
  }

  inner class WebClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
      super.onPageFinished(view, url)
      callbacks.pageFinished?.invoke(url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      callbacks.pageStarted?.invoke(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      // Returning true cancels the navigation; with no override, or when it returns false, default
      // handling decides.
      callbacks.urlOverride?.let {
        if (it.invoke(request.url.toString())) {
          return true
        }
      }
      return super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      callbacks.urlOverride?.let {
        if (it.invoke(url)) {
          return true
        }
      }
      return super.shouldOverrideUrlLoading(view, url)
    }
  }
}
