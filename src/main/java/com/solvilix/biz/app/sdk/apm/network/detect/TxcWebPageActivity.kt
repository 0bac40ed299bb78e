/*
 * Shows a feedback web page for the running app and posts the signed-in user's details to it,
 * along with network detection info when that info loads. onCreate sets the layout, configures the
 * WebView and then starts sendDetectReport, which needs that configured view. DetectInfoLoader
 * runs on the io scheduler and reports back on the main thread until the activity is destroyed.
 * Both onNext and onError build a form body, post it to the URL from productUrlFor and pass the
 * same post to JSHookAop.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import account.AccountHelper
import app.analytics.KibTracker
import app.analytics.Tracker
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.solvilix.base.http.SolvilixUserAgent
import com.solvilix.news.R
import com.solvilix.biz.app.sdk.msic.DetectInfoLoader
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import java.net.URLEncoder
import rx.Subscriber
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers

class TxcWebPageActivity : BizActivity() {

    /**
     * A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
     * another app.
     */
    private fun initWebView() {
        findViewById<WebView>(R.id.webView).run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }
    }

    private fun sendDetectReport() {
        showProgressDialog()
        // The user is read once, before the async load, so both callbacks build the body from the
        // same account.
        val userInfo = AccountHelper.getUser(this)
        DetectInfoLoader.load(this)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent<String>(ActivityEvent.DESTROY))
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {
                    }

                    // On failure the page still opens without detection info, and clientInfo
                    // carries the package name instead of the user agent.
                    override fun onError(e: Throwable) {
                        dismissProgressDialog()
                        // The body is form-style key=value pairs joined by "&". The nickname and
                        // avatar are URL-encoded so their characters do not split the pairs.
                        val body = "nickname=${URLEncoder.encode(userInfo.nickname)}" +
                                "&avatar=${URLEncoder.encode(userInfo.avatar)}" +
                                "&openid=${userInfo.userIdStr}" +
                                "&clientInfo=${packageName}"
                        with(findViewById<WebView>(R.id.webView)) {
                            val txcUrl = productUrlFor(this@TxcWebPageActivity)
                            // Kotlin's toByteArray encodes as UTF-8; these bytes become the POST
                            // body.
                            val bytes = body.toByteArray()
                            this.postUrl(txcUrl, bytes)
                            JSHookAop.postUrl(this, txcUrl, bytes)
                        }
                    }

                    // t is the detection log key: it is tracked as log_key, then sent to the page
                    // as customInfo.
                    override fun onNext(t: String) {
                        dismissProgressDialog()
                        Tracker.getTracker(KibTracker::class.java)
                                .createEvent("arch-network_detect_error_txc")
                                .put("log_key", t)
                                .send()
                        // Unlike the error body, clientInfo here is the user agent string and
                        // customInfo is appended.
                        val body = "nickname=${URLEncoder.encode(userInfo.nickname)}" +
                                "&avatar=${URLEncoder.encode(userInfo.avatar)}" +
                                "&openid=${userInfo.userIdStr}" +
                                "&clientInfo=${SolvilixUserAgent.get()}" +
                                "&customInfo=$t"
                        with(findViewById<WebView>(R.id.webView)) {
                            val txcUrl = productUrlFor(this@TxcWebPageActivity)
                            val bytes = body.toByteArray()
                            this.postUrl(txcUrl, bytes)
                            JSHookAop.postUrl(this, txcUrl, bytes)
                        }
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because initWebView and both callbacks look up R.id.webView
        // in it.
        setContentView(R.layout.biz_app_sdk_activity_network_detect_txc)
        initWebView()
        sendDetectReport()
    }

    companion object {

        // Feedback product page for the running app; unlisted apps use the default product
        private fun productUrlFor(context: Context): String {
            // Example: package "com.solvilix.news" gets product 173206, and any unlisted package
            // gets 142332, the same page as "com.solvilix.sentence".
            return when (context.packageName) {
                "com.solvilix.sentence" -> "https://txc.qq.com/products/142332"
                "com.solvilix.listen" -> "https://txc.qq.com/products/173207"
                "com.solvilix.kaoyan" -> "https://txc.qq.com/products/165920"
                "com.solvilix.news" -> "https://txc.qq.com/products/173206"
                "com.solvilix.school" -> "https://txc.qq.com/products/454853"
                "com.codetime" -> "https://txc.qq.com/products/56728"
                else ->
                    "https://txc.qq.com/products/142332"
            }
        }
    }
}
