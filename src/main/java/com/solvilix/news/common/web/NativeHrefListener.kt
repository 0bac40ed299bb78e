/*
 * Intercepts links from a web page that use the native app scheme and turns them into in-app
 * actions: opening the home screen, a book detail, a sale page for a bundle product or a news
 * article, or broadcasting a desk refresh. checkNativeCall reports whether a URL matches any of
 * the five patterns. onUrlLoading tries the same patterns in the same order, performs the first
 * matching action and returns true; otherwise it defers to the adapter. The error-level
 * deprecation makes any Kotlin reference to the class fail to compile.
 */
package com.solvilix.news.common.web

import android.content.Intent

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.base.activity.ActivityHost

import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.home.thiz.activity.HomeActivity
import com.solvilix.news.reading.LauncherHelper

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 拦截 web 页面点击 href 请求的处理器; 用来拦截 native 端的调用;
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "Javascript Native Call will not be used"
)
class NativeHrefListener(private val host: ActivityHost): WebViewListenerAdapter(host) {

    companion object {

        private val homepagePattern = Pattern.compile("solvilix.native.app://news/homepage/")
        private val bookProductPattern = Pattern.compile("solvilix.native.app://news/book_product\\?book_id=(.*)")
        private val bundleProductPattern = Pattern.compile("solvilix.native.app://news/bundle_product\\?product_id=(.*)")
        private val newsArticlePattern = Pattern.compile("solvilix.native.app://news/news_article\\?article_id=(.*)")
        private val refreshDeskPattern = Pattern.compile("solvilix.native.app://news/refresh_desk")

    }

    override fun checkNativeCall(url: String?): Boolean {
        return when {
            homepagePattern.matcher(url).find() -> {
                true
            }
            bookProductPattern.matcher(url).find() -> {
                true
            }
            bundleProductPattern.matcher(url).find() -> {
                true
            }
            newsArticlePattern.matcher(url).find() -> {
                true
            }
            refreshDeskPattern.matcher(url).find() -> {
                true
            }
            else -> false
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        // Null or empty URLs return false before any pattern is tried, and the base handler is not
        // consulted.
        if (url.isNullOrEmpty()) return false
        // Each when condition stores its matcher here before calling find(), so the branch body
        // can read group(1) from the matcher that succeeded.
        var matcher: Matcher
        when {
            homepagePattern.matcher(url).find() -> {
                val intent = Intent(host.activity, HomeActivity::class.java)
                host.activity.also {
                    it.startActivity(intent)
                    // The home screen is started and the current activity is then finished, after
                    // its exit transition if it has one.
                    ActivityCompat.finishAfterTransition(it)
                }
                return true
            }
            bookProductPattern.matcher(url).also {
                matcher = it
            }.find() -> {
                val bookId = matcher.group(1)
                LauncherHelper.startBookDetail(host.activity, bookId)
                return true
            }
            bundleProductPattern.matcher(url).also {
                matcher = it
            }.find() -> {
                val productId = matcher.group(1)
                productId?.also {
                    LauncherHelper.startSaleFromObject(host.activity, it)
                }
                return true
            }
            newsArticlePattern.matcher(url).also {
                matcher = it
            }.find() -> {
                val articleId = matcher.group(1)
                val intent = NewsArticleWebActivity.createIntent(host.activity, articleId)
                host.activity.startActivity(intent)
                return true
            }
            refreshDeskPattern.matcher(url).find() -> {
                // A local broadcast reaches only receivers registered with LocalBroadcastManager
                // in this app process for this action.
                LocalBroadcastManager.getInstance(host.activity).also {
                    it.sendBroadcast(Intent("com.solvilix.action_refresh_desk"))
                }
                return true
            }
        }
        // URLs that match no pattern fall through to the adapter's default handling.
        return super.onUrlLoading(url)
    }

}
