/*
 * Shows one web page, whose URL arrives through createIntent, and applies window styling taken
 * from that URL's query parameters. It exposes JsBridge to the page as "bayViewObj". Its
 * UrlInterceptor sends each navigation first to UrlRouter and then to the bay_is_oinwv check,
 * which opens the URL in a separate web activity. Back steps through WebView history before
 * closing, and the WebView is released in onDestroy.
 */
package com.solvilix.biz.post.graduate.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface

import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.lib.webview.ProgressBayWebView
import com.solvilix.nightmode.renderer.NightThemeCover

import postgraduate.R
import tinting.DensityUtil
import webclient.UrlInterceptor as BaseUrlInterceptor
import app.webview.WebViewWrapper

class SingleTaskWebActivity : BizActivity() {

    /**
     * If onCreate returns early, this stays unassigned. For that reason onBackPressed and
     * onDestroy check isInitialized first.
     */
    private lateinit var webView: WebViewWrapper
    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_single_task_web)

        // requireNotNull is inline, so the return in its lambda exits onCreate when the intent is
        // null instead of throwing.
        requireNotNull(intent) {
            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        webView = findViewById<ProgressBayWebView>(R.id.single_task_web_view)

        findViewById<ProgressBayWebView>(R.id.single_task_web_view).setUrlInterceptor(UrlInterceptor())
        // The page title reaches the toolbar only when both the toolbar and the title are
        // non-null.
        findViewById<ProgressBayWebView>(R.id.single_task_web_view).setTitleListener { title ->
            getToolbar()?.let { toolBar ->
                title?.let { toolBar.title = it }
            }
        }

        // createIntent always puts this extra. An intent without it makes !! throw
        // NullPointerException.
        url = requireNotNull(intent).getStringExtra(KEY_DATA_URL)!!

        // Only the exact text bay_is_oinwv=true is rewritten. For example, ?a=1&bay_is_oinwv=true
        // becomes ?a=1&bay_is_oinwv=false, while bay_is_oinwv=TRUE is left unchanged.
        if (url.contains("bay_is_oinwv=true")) {
            url = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false")
        }

        // applyWindowStyle reads the url field, so it must run after the assignment and rewrite
        // above.
        applyWindowStyle()
        // The bridge is registered before loadUrl so that the first page load can already reach
        // it.
        webView.addJavascriptInterface(JsBridge(), "bayViewObj")
        webView.loadUrl(url)

        if (ThemeUtils.isNightMode()) {
            NightThemeCover.addNightCover(webView.view)
        }
    }

    override fun onResume() {
        super.onResume()
        // url is still blank if onCreate returned early. In that case there is nothing to resume.
        if (url.isNotBlank()) {
            findViewById<ProgressBayWebView>(R.id.single_task_web_view).resume()
        }
    }

    override fun onBackPressed() {
        if (this::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (this::webView.isInitialized) {
            webView.release()
        }
        super.onDestroy()
    }

    private fun setStatusbarStyle(style: Int) {
        // Style 0 selects light mode and 1 selects dark mode. Any other value changes nothing.
        if (style == 0) {
            softBar.lightMode()
        }
        if (style == 1) {
            softBar.darkMode()
        }
    }

    private fun openInWebActivity(url: String) {
        startActivity(
            WebIntentBuilder(this)
                .setListener(PostGraduateWebViewListener::class.java)
                .setUrl(url)
                .build()
        )
    }

    private fun handleOinwvUrl(url: String): Boolean {
        val bayIsOinwv = Uri.parse(url).getQueryParameter("bay_is_oinwv")
        // The return inside let exits the function. Elvis supplies false when the parameter is
        // absent. toBoolean ignores case, so "TRUE" opens the new activity, while "yes" does not.
        return bayIsOinwv?.let {
            if (it.toBoolean()) {
                openInWebActivity(url)
                return true
            }
            return false
        } ?: false
    }

    private fun applyWindowStyle() {
        val uri = Uri.parse(url)
        if (uri.getBooleanQueryParameter("solvilix_immersive_mode", false)) {
            supportActionBar?.hide()
            findViewById<View>(R.id.toolbar_shadow)?.visibility = View.GONE
            softBar.immersive()
        }
        // takeIf drops null and empty values. toInt throws NumberFormatException on a non-numeric
        // value such as "dark".
        uri.getQueryParameter("solvilix_statusbar_style")
            .takeIf { it.isNullOrEmpty().not() }
            ?.let {
                setStatusbarStyle(it.toInt())
            }
    }

    fun getActivity(): Activity {
        return this
    }

    inner class JsBridge {
        /**
         * Bridge methods are called off the main thread. That is why changeStatusbarStyle posts
         * its work to the UI thread.
         */
        @JavascriptInterface
        fun closeWebview() {
            finish()
        }

        @JavascriptInterface
        fun changeStatusbarStyle(style: Int) {
            runOnUiThread {
                setStatusbarStyle(style)
            }
        }

        @JavascriptInterface
        fun getStatusbarHeight(): Int {
            // Converts pixels to density-independent units, truncated. For example, 72 px at
            // density 3.0 gives 24.
            return (DensityUtil.getStatusBarHeight(this@SingleTaskWebActivity) / resources.displayMetrics.density).toInt()
        }
    }

    inner class UrlInterceptor : BaseUrlInterceptor() {
        override fun shouldOverrideUrl(url: String): Boolean {

            // Router handling comes first. A URL that neither check consumes returns false and
            // loads in this WebView.
            if (UrlRouter.handleUrl(this@SingleTaskWebActivity, url)
            ) {
                return true
            }

            if (handleOinwvUrl(url)) {
                return true
            }

            return false
        }

        override fun shouldHandleUrl(url: String?): Boolean {
            // Whether this interceptor handles a URL depends only on whether UrlRouter can route
            // it.
            return UrlRouter.canRoute(this@SingleTaskWebActivity, url)
        }
    }

    companion object {
        private const val KEY_DATA_URL = "KEY_DATA_URL"

        /**
         * This is the one builder of the KEY_DATA_URL extra that onCreate requires.
         */
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, SingleTaskWebActivity::class.java).apply {
                putExtra(
                    KEY_DATA_URL,
                    url
                )
            }
        }
    }
}
