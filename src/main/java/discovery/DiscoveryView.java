/*
 * Hosts a web page inside a pull-to-refresh layout and drives its loading from lifecycle calls.
 * onStart and onResume both go through refreshContent, which builds the web container once and
 * fetches the page URL only while loadState is NONE or FAILURE. The URL comes from CommonStore or
 * a server request, gets query flags appended in loadPageUrl, and is loaded into the container's
 * WebView. The UrlInterceptor callbacks record negative error codes, and when the page commits
 * they set loadState to success or failure. That state later decides whether focus or blur
 * JavaScript is sent and whether the URL is fetched again.
 */
package discovery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.news.R;
import com.solvilix.news.common.CommonStore;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.web.NewsBackListener;
import com.solvilix.news.common.web.PullToRefreshGuardLayout;
import com.solvilix.news.home.discovery.DiscoveryDefaultWebViewListener;

import app.activity3.ActivityContext;
import app.schedule.MainThreadSchedulers;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

import interceptor.UrlInterceptor;

import logging.Logger;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import web.loader.ContainerCallback;
import web.loader.WebViewLoader;

public class DiscoveryView {

    private static final String TAG = "DiscoveryView";

    private final Activity activity;
    private final PullToRefreshGuardLayout refreshLayout;
    private final ContainerCallback pageListener;
    /**
     * Creates the web container; once its isLoaded reports true, loadWebView returns at its first
     * check and does no other work.
     */
    private final WebViewLoader containerFactory;

    @Nullable
    private BayWebViewContainer webContainer;

    /**
     * Holds the URL request so onDestroy can cancel it; in RxJava 1 a subscription added after
     * unsubscribe is cancelled at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final NewsBackListener.OnBackListener backListener;

    /**
     * Wires the refresh layout before any container exists: a pull calls reloadPage, and the
     * scroll-up check lets the WebView keep the gesture while it is scrolled down. Both lambdas
     * read webContainer when they run, so they do nothing until loadWebView has built it.
     */
    public DiscoveryView(Activity activity, NewsBackListener.OnBackListener backListener,
                         ContainerCallback pageListener) {
        this.refreshLayout = new PullToRefreshGuardLayout(activity);
        this.activity = activity;
        this.backListener = backListener;
        this.pageListener = pageListener;
        this.containerFactory = new WebViewLoader(activity, refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.color_base_theme);

        DiscoveryView self = this;
        refreshLayout.setOnRefreshListener(() -> {
            self.reloadPage();
        });
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            return self.canChildScrollUp(parent, child);
        });
    }

    /**
     * Set by onResume and cleared by onPause; read when a page commits, so focus is reported only
     * to a page that is on screen.
     */
    private boolean visible = false;
    /**
     * 0 未初始化
     * 1 正在请求接口
     * 2 链接加载完成，可以通知页面
     * 3 链接加载失败
     */
    private int loadState = LOAD_STATE_NONE;

    /**
     * 还不需要加载接口
     */
    private static final int LOAD_STATE_NONE = 0;
    private static final int LOAD_STATE_INTERFACE = 1;
    private static final int LOAD_STATE_PAGE_SUCCESS = 2;

    private static final int LOAD_STATE_PAGE_FAILURE = 3;

    public View getView() {
        return refreshLayout;
    }

    /**
     * A discover URL already held in CommonStore (second value) is used directly. Otherwise the URL is requested
     * from the server. In both paths the URL is dropped if no container exists yet.
     */
    private void loadFeedUrl() {
        CommonStore store = CommonStore.INSTANCE;
        if (!TextUtils.isEmpty(store.getSecondValue())) {
            loadPageUrl(store.getSecondValue());
            return;
        }
        Subscription subscription = ReadV3ApiService.getInstance()
                .getDiscoverWebPage()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .doOnError(throwable -> {
                    log("discover url request failed: " + throwable);
                    loadState = LOAD_STATE_PAGE_FAILURE;
                    refreshLayout.setRefreshing(false);
                })
                .subscribe(SBRespController.create(null, new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String url) {
                        loadPageUrl(url);
                    }
                }));
        subscriptions.add(subscription);
    }

    private static void log(String text) {
        Logger.log(TAG, text);
    }

    /**
     * Reloads the WebView's current URL rather than fetching a new one; loadState is not touched
     * here and is set again by onPageCommitVisible.
     */
    private void reloadPage() {
        if (webContainer != null) {
            webContainer.getWebView().loadUrl(webContainer.getWebView().getUrl());
        }
    }

    /**
     * Returning true tells SwipeRefreshLayout that the child can still scroll up, which blocks the
     * pull-to-refresh; that happens only when a container exists and the page is scrolled below
     * its top.
     */
    private boolean canChildScrollUp(SwipeRefreshLayout parent,
                                     @Nullable View child) {
        return webContainer != null && webContainer.getWebView().getWebScrollY() > 0;
    }

    private void loadPageUrl(String url) {
        BayWebViewContainer c = webContainer;
        if (c == null) {
            return;
        }
        WebViewWrapper webWrapper = c.getWebView();
        // Chooses the separator so the flags extend any existing query: "/d?tab=1" becomes
        // "/d?tab=1&bay_wvbc=true&is_night_mode=false&...", while "/d" becomes
        // "/d?bay_wvbc=true&...". Night mode is read on each call, so a theme change shows up on
        // the next URL load.
        String query = url.contains("?") ? "&" : "?";
        boolean is_night_mode = ThemeUtils.isNightMode();
        webWrapper.loadUrl(url
                + query + "bay_wvbc=true"
                + "&is_night_mode=" + (is_night_mode ? "true" : "false")
                + "&is_discover_upgrade=true"
                + "&solvilix_immersive_mode=true"
        );
    }

    /**
     * Builds the container at most once; later calls only restart the spinner, or do nothing once
     * the factory reports it has loaded.
     */
    private void loadWebView() {
        if (containerFactory.isLoaded()) {
            // 已经进行链接加载
            log("web view loaded");
            return;
        }

        if (webContainer != null) {
            refreshLayout.setRefreshing(true);
            return;
        }

        log("load web view");
        refreshLayout.setRefreshing(true);

        ActivityContext shbActivity = new ActivityContext(activity);
        DiscoveryDefaultWebViewListener webViewListener = new DiscoveryDefaultWebViewListener(
                shbActivity,
                backListener
        );
        // 加载具体的WebView
        webContainer = containerFactory.load(
                shbActivity,
                webViewListener,
                new UrlInterceptor() {
                    // Most recent negative error code seen for the current page; zero means no
                    // error has been recorded since onPageStarted.
                    private int loadError = 0;

                    @Override
                    public boolean shouldOverrideUrl(String url) {
                        return false;
                    }

                    @Override
                    public void onLoadError(WebViewWrapper webView,
                                            int errorCode, String description, String failingUrl) {
                        log("onReceivedError1: " + description + " , code: " + failingUrl);
                        // 只记录小于0 的错误码
                        if (errorCode < 0) {
                            loadError = errorCode;
                        }
                    }

                    @Override
                    public void onPageStarted(String url) {
                        log("on page started");
                        // 重置加载错误
                        loadError = 0;
                    }

                    @Override
                    public void onReceivedResourceError(WebViewWrapper view,
                                                        WebResourceRequest request, ResourceError error) {
                        int errorCode = error.getErrorCode();
                        log("onReceivedError2: " + error.getDescription()
                                + ", code: " + errorCode);
                        if (errorCode < 0) {
                            loadError = errorCode;
                        }
                    }

                    // Runs when the new page becomes visible, and the error code gathered since
                    // onPageStarted decides the state. A resource error with any negative code
                    // leaves loadError non-zero, which yields FAILURE, so the next refreshContent
                    // fetches the URL again. The spinner stops in both cases.
                    @Override
                    public void onPageCommitVisible(String url) {
                        loadState = loadError == 0 ?
                                LOAD_STATE_PAGE_SUCCESS : LOAD_STATE_PAGE_FAILURE;
                        if (visible) {
                            // 如果在可见情况下注入
                            notifyPageFocus();
                        }
                        refreshLayout.setRefreshing(false);
                    }

                }
        );

        refreshLayout.bindRefreshBridge(webContainer.getWebView());

        // Hands the new container to the caller; this runs once, since every later call returns
        // before reaching here.
        pageListener.onContainerReady(webContainer);
    }

    /**
     * The script checks that the page defines the blur hook before calling it, so pages without
     * the hook are unaffected.
     */
    private void notifyPageBlur() {
        BayWebViewContainer c = webContainer;
        if (c == null) {
            return;
        }
        WebViewWrapper webWrapper = c.getWebView();
        webWrapper.evaluateJs("window.onAppDiscoverPageBlur && window.onAppDiscoverPageBlur()");
    }

    private void notifyPageFocus() {
        BayWebViewContainer c = webContainer;
        if (c == null) {
            return;
        }
        WebViewWrapper webWrapper = c.getWebView();
        webWrapper.evaluateJs("window.onAppDiscoverPageFocus && window.onAppDiscoverPageFocus()");
    }

    /**
     * Blur is sent only for a page that loaded with no recorded errors, the same condition under
     * which focus is sent.
     */
    public void onPause() {
        visible = false;
        if (loadState == LOAD_STATE_PAGE_SUCCESS) {
            notifyPageBlur();
        }
    }

    public void onStart() {
        refreshContent();
    }

    /**
     * Cancels a pending URL request so its callbacks no longer touch the refresh layout or the
     * state.
     */
    public void onDestroy() {
        // 注销
        subscriptions.unsubscribe();
    }

    public void onResume() {
        visible = true;
        refreshContent();
    }

    /**
     * loadState becomes INTERFACE before the request starts, so a repeated call skips the fetch.
     * For example, onStart followed by onResume sends one request, and the second call logs that
     * no load is needed. Focus is sent here only when the page has already succeeded, such as on a
     * return to the screen.
     */
    private void refreshContent() {
        loadWebView();
        if (loadState == LOAD_STATE_PAGE_SUCCESS) {
            notifyPageFocus();
        }
        if (loadState == LOAD_STATE_NONE
                // 再次加载URL
                || loadState == LOAD_STATE_PAGE_FAILURE) {
            log("need to load url");
            loadState = LOAD_STATE_INTERFACE;
            loadFeedUrl();
        } else {
            log("do not need to load url");
        }
    }
}
