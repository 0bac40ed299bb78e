/*
 * Wraps a web view in a pull-to-refresh layout that shows a subscription feed page. getContentView
 * starts the first load, which creates the web container through WebViewLoader. The loader gets an
 * interceptor that hides the spinner once the page becomes visible or a load or resource error
 * occurs. A pull stops the current load and reloads the same page. Both paths add a night-mode
 * flag to the URL.
 */
package news.webrefresh

import android.app.Activity
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity3.ActivityContext
import interceptor.UrlInterceptor
import app.webview.ResourceError
import app.webview.WebResourceRequest
import app.webview.WebViewWrapper
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.news.R
import com.solvilix.news.common.web.NewsBackListener
import web.loader.WebViewLoader

class WebPullRefresher(private val activity: Activity) {

    private val refreshLayout = SwipeRefreshLayout(activity)

    private val webLoader = WebViewLoader(activity, refreshLayout)

    /**
     * Set by the first loadFeed and never cleared, so later getContentView calls return the layout
     * without loading again.
     */
    private var refreshing: Boolean = false

    /**
     * Null until loadFeed runs; the reload and the scroll check treat null as having no page.
     */
    private var webContainer: BayWebViewContainer? = null

    init {
        refreshLayout.setColorSchemeResources(R.color.color_base_theme)
        refreshLayout.setOnRefreshListener { reloadWeb() }
        refreshLayout.setOnChildScrollUpCallback { parent, child ->
            canChildScrollUp(parent, child)
        }
    }

    /**
     * A pull stops the current page load and loads the feed page again.
     */
    private fun reloadWeb() {
        webContainer?.webView?.stop()
        loadUrlWithNightMode("https://web.reading.example/reading-next/app/desk/subscription")
    }

    // The pull gesture only refreshes while the page is scrolled to its top
    private fun canChildScrollUp(parent: SwipeRefreshLayout?, child: View?): Boolean {
        // Returning true blocks the pull; a missing web view counts as scroll position 0, so
        // pulling is allowed.
        return (webContainer?.webView?.webScrollY ?: 0) > 0
    }

    private fun loadFeed() {
        if (refreshing) return
        refreshing = true
        // The spinner is shown by hand for the first load; the interceptor callbacks below turn it
        // off.
        refreshLayout.isRefreshing = true
        val ctx = ActivityContext(activity)
        val listener = NewsBackListener(ctx, null)
        val interceptor = object : UrlInterceptor() {
            override fun shouldOverrideUrl(url: String?): Boolean = false
            override fun onLoadError(view: WebViewWrapper?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onLoadError(view, errorCode, description, failingUrl)
                refreshLayout.isRefreshing = false
            }

            override fun onReceivedResourceError(view: WebViewWrapper?, request: WebResourceRequest?, error: ResourceError?) {
                super.onReceivedResourceError(view, request, error)
                refreshLayout.isRefreshing = false
            }

            override fun onPageCommitVisible(url: String?) {
                super.onPageCommitVisible(url)
                refreshLayout.isRefreshing = false
            }
        }
        webContainer = webLoader.load(
            ctx, listener, interceptor
        )
        // Must come after the container is assigned, since loadUrlWithNightMode does nothing while
        // webContainer is null.
        loadUrlWithNightMode("https://web.reading.example/reading-next/app/desk/subscription")
    }

    private fun loadUrlWithNightMode(url: String) {
        // Example: a URL without '?' in night mode becomes url?is_night_mode=true, while one with
        // a query gets &is_night_mode=true instead.
        val hasQuery = url.contains("?")
        val leading = if (hasQuery) "&" else "?"
        val nightMode = if (ThemeUtils.isNightMode()) "true" else "false"
        val realUrl = "$url$leading" + "is_night_mode=$nightMode"
        webContainer?.webView?.loadUrl(realUrl)
    }

    fun getContentView(): View {
        loadFeed()
        return refreshLayout
    }

    companion object {

    }
}
