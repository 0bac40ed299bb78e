/*
 * Hosts the academy course web page inside a pull-to-refresh layout and loads it lazily when the
 * tab is shown or resumed. refreshPage drives the flow: it creates the web container once, then
 * fetches the page URL from a cache or the server while loadState is not started or failed. The
 * page interceptor sets loadState to loaded or failed when a page finishes. Focus and blur events
 * reach the page's JavaScript only after a successful load.
 */
package com.solvilix.news.home.academy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.activity3.ActivityContext;
import app.schedule.MainThreadSchedulers;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.news.R;
import com.solvilix.news.common.CommonStore;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.web.NewsBackListener;
import com.solvilix.news.common.web.PullToRefreshGuardLayout;

import webclient.UrlInterceptor;

import logging.Logger;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import web.loader.ContainerCallback;
import web.loader.WebViewLoader;

public class AcademyView {

    private final PullToRefreshGuardLayout refreshLayout;
    private final Activity activity;

    @Nullable
    private BayWebViewContainer webContainer;
    private final ContainerCallback tracker;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final WebViewLoader webHelper;
    private final NewsBackListener.OnBackListener backListener;
    /**
     * onShow sets this and onPause clears it. onPageFinished reads it so that a focus event is
     * sent only when the page finishes while the tab is showing.
     */
    private boolean visible = false;

    /**
     * 0.  未开始加载
     * 1.  加载中
     * 2.  加载成功
     * 3.  加载失败
     */
    private int loadState = 0;

    public AcademyView(Activity activity, NewsBackListener.OnBackListener backListener, ContainerCallback tracker) {
        this.refreshLayout = new PullToRefreshGuardLayout(activity);
        this.activity = activity;
        this.backListener = backListener;
        this.tracker = tracker;
        this.webHelper = new WebViewLoader(activity, refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.color_base_theme);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The scroll-up callback stops the pull gesture from starting a refresh unless the web
        // page is scrolled to its top.
        refreshLayout.setOnChildScrollUpCallback(this::canChildScrollUp);
    }

    private void loadUrlFromServer() {
        CommonStore store = CommonStore.INSTANCE;
        // A non-empty cached URL in CommonStore skips the network call.
        if (!TextUtils.isEmpty(store.getFirstValue())) {
            loadUrlWithNightMode(store.getFirstValue());
            return;
        }
        Subscription subscription = ReadV3ApiService.getInstance()
                .getCourseWebPage()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadState = 3;
                    refreshLayout.setRefreshing(false);
                })
                .subscribe(SBRespController.create(null, new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String url) {
                        loadUrlWithNightMode(url);
                    }
                }));
        subscriptions.add(subscription);
    }

    private static void logInfo(String s) {
        Logger.log("AcademyView", s);
    }

    private void onRefresh() {
        // A pull only stops the current page load; nothing in this method reloads the page.
        if (webContainer != null) {
            webContainer.getWebView().stop();
        }
    }

    private boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        return webContainer != null && webContainer.getWebView().getWebScrollY() > 0;
    }

    private void loadUrlWithNightMode(String url) {
        if (webContainer == null) {
            return;
        }
        WebViewWrapper view = webContainer.getWebView();
        // Existing query parameters are kept. For example, in night mode "page?x=1" becomes
        // "page?x=1&is_night_mode=true" and "page" becomes "page?is_night_mode=true".
        String separator = url.contains("?") ? "&" : "?";
        view.loadUrl(url + separator + "is_night_mode=" + (ThemeUtils.isNightMode() ? "true" : "false"));
    }

    private void loadWebView() {
        // There are three cases: the loader reports loaded; the container exists but is not loaded
        // yet, so only the spinner is shown; or nothing exists yet and the container is built.
        if (webHelper.isLoaded()) {
            logInfo("web view loaded");
            return;
        }
        if (webContainer != null) {
            refreshLayout.setRefreshing(true);
            return;
        }
        logInfo("load web view");
        refreshLayout.setRefreshing(true);
        ActivityContext activityContext = new ActivityContext(activity);
        AcademyDefaultWebViewListener listener = new AcademyDefaultWebViewListener(activityContext, backListener);

        webContainer = webHelper.load(activityContext, listener, new UrlInterceptor() {

            // Holds the most recent negative error code seen since the last page start. Zero means
            // a clean load so far, and positive codes are ignored.
            private int lastErrorCode = 0;

            @Override
            public boolean shouldOverrideUrl(String url) {
                return UrlRouter.handleUrl((Renderable) activity, url);
            }

            @Override
            public void onReceivedLegacyError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
                logInfo("onReceivedError1: " + description + " , code: " + failingUrl);
                if (errorCode < 0) {
                    lastErrorCode = errorCode;
                }
            }

            @Override
            public void onPageStarted(String url) {
                logInfo("on page started");
                lastErrorCode = 0;
            }

            @Override
            public void onReceivedError(WebViewWrapper view, WebResourceRequest request, ResourceError error) {
                int errorCode = error.getErrorCode();
                logInfo("onReceivedError2: " + error.getDescription() + ", code: " + errorCode);
                if (errorCode < 0) {
                    lastErrorCode = errorCode;
                }
            }

            @Override
            public void onPageFinished(String url) {
                logInfo("on page finished");
                // For example, a page that reported code -2 after starting finishes as state 3,
                // while a clean load finishes as state 2.
                loadState = lastErrorCode == 0 ? 2 : 3;
                if (visible) {
                    onPageFocus();
                }
                refreshLayout.setRefreshing(false);
            }
        });
        // The refresh bridge and the tracker callback are set up only when the container is first
        // built.
        refreshLayout.bindRefreshBridge(webContainer.getWebView());

        tracker.onContainerReady(webContainer);
    }

    private void onPageBlur() {
        if (webContainer == null) {
            return;
        }
        webContainer.getWebView()
                .evaluateJs("window.onAppCoursePageBlur && window.onAppCoursePageBlur()");
    }

    private void onPageFocus() {
        if (webContainer == null) {
            return;
        }
        webContainer.getWebView()
                .evaluateJs("window.onAppCoursePageFocus && window.onAppCoursePageFocus()");
    }

    /**
     * loadWebView runs first so a container exists before any URL is loaded. A loaded page then
     * gets a focus event. Only states 0 and 3 fetch a URL, and state 1 is set first so that repeat
     * calls during loading do not start another request.
     */
    private void refreshPage() {
        loadWebView();
        if (loadState == 2) {
            onPageFocus();
        }
        if (loadState == 0 || loadState == 3) {
            logInfo("need to load url");
            loadState = 1;
            loadUrlFromServer();
        } else {
            logInfo("do not need to load url");
        }
    }

    public View getView() {
        return refreshLayout;
    }

    /**
     * The blur event is sent only after a successful load, which matches when focus events are
     * sent.
     */
    public void onPause() {
        visible = false;
        if (loadState == 2) {
            onPageBlur();
        }
    }

    public void onResume() {
        // This does not change visible, so a page that finishes after a resume gets a focus event
        // only if the last visibility change was onShow.
        refreshPage();
    }

    public void onDestroy() {
        // This only cancels a pending URL request.
        subscriptions.unsubscribe();
    }

    public void onShow() {
        // visible is set before refreshPage so that a load finishing from this call sends a focus
        // event.
        visible = true;
        refreshPage();
    }
}
