/*
 * Shows a sharing page in a WebView held by a WebViewHolder. On creation it requests HandBook page
 * settings from the reading API for books or from the news API otherwise, and loads the returned
 * web URL. If the request fails it loads a fallback URL instead. The request is bound to the
 * DESTROY event, and the holder's resources are released in onDestroy.
 */
package com.solvilix.news.common.web

import android.os.Bundle
import android.webkit.WebView

import app.schedule.MainThreadSchedulers
import app.webview.WebViewWrapper

import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.book.article.WebViewHolder
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.HandBookSettingsBean
import com.trello.rxlifecycle.ActivityEvent

import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

open class NativeHandBookSharingActivity : NewsActivity() {

    private val subscriptions = CompositeSubscription()

    private val articleId by lazy {
        intent?.getStringExtra("extra_article_id") ?: ""
    }

    private val isBook by lazy {
        intent?.getBooleanExtra("is_book", false) ?: false
    }

    /**
     * Fallback URL: the intent extra under the extra_web_url key if it is non-empty, otherwise a
     * check-in share address whose type is article for books and news for everything else, with id
     * set to articleId. For example, articleId "42" on non-book content gives type=news&id=42.
     */
    private val defaultUrl by lazy {
        var url = intent?.getStringExtra(getExtraWebUrlKey())
        if (url.isNullOrEmpty()) {
            url = if (isBookType()) {
                String.format("https://web.reading.example/reading/app/checkin-share?type=article&id=%s", articleId)
            } else {
                String.format("https://web.reading.example/reading/app/checkin-share?type=news&id=%s", articleId)
            }
        }
        url ?: ""
    }

    private val mWebViewHolder by lazy {
        WebViewHolder(this)
    }

    /**
     * Open so subclasses can change which API is called and which fallback address is built,
     * without relying on the is_book extra.
     */
    open fun isBookType(): Boolean {
        return isBook
    }

    fun setWebViewListener(listener: WebViewWrapper.PageListener) {
        mWebViewHolder.setWebViewListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before any WebView is created in the process, which is why it comes before
        // super.onCreate and before the holder's binding is inflated. It makes the WebView draw
        // the whole document, not only the visible part.
        WebView.enableSlowWholeDocumentDraw()
        super.onCreate(savedInstanceState)
        setContentView(mWebViewHolder.getBinding())
        // Settings are requested only when an intent is present; articleId is read from the intent
        // and falls back to an empty string.
        if (intent != null) {
            loadHandBookSettings(articleId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.unsubscribe()
        mWebViewHolder.releaseResources()
    }

    /**
     * The progress dialog shown here is dismissed in both callbacks. Results are delivered on the
     * main thread, so the WebView is touched only there.
     */
    fun loadHandBookSettings(articleId: String) {
        showProgressDialog()

        (if (isBookType()) {
            ReadV3ApiService.instance.getHandBookPageSettings(articleId)
        } else {
            NewsApiService.getInstance(this).fetchHandBookPageSettings(articleId)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(null, object : SBRespHandler<HandBookSettingsBean>() {
                override fun onSuccess(data: HandBookSettingsBean) {
                    dismissProgressDialog()
                    // A null webUrl leaves the page unloaded; the fallback URL is used only in
                    // onFailure.
                    data.webUrl?.let {
                        mWebViewHolder.loadUrl(it)
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    dismissProgressDialog()
                    mWebViewHolder.loadUrl(defaultUrl)
                }

            }))
    }

    companion object {

        private const val extraWebUrlKey = "extra_web_url"

        /**
         * The key is exposed so that callers can place a fallback URL in the intent under the same
         * name.
         */
        fun getExtraWebUrlKey(): String {
            return extraWebUrlKey
        }
    }

}
