/*
 * Extends the X5 web view so a listener learns how far each scroll moved. onScrollChanged turns
 * the old and new absolute offsets into deltas and forwards them to the single callback given to
 * setScrollChangedCallback. When no callback is set, nothing is forwarded.
 */
package com.solvilix.biz.common.cview.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * desc: 特殊处理滚动回调的x5 webview
 */
public class X5ObservableWebView extends X5WebView {

    /**
     * Only one callback is held: setting a new one replaces the old, and null turns forwarding
     * off.
     */
    private ScrollChangedCallback scrollChangedCallback;

    public X5ObservableWebView(Context context) {
        super(context);
    }

    public X5ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5ObservableWebView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            // Deltas are sent, not positions. Scrolling from t=100 to t=160 reports dt=60, and
            // scrolling back up reports a negative value.
            scrollChangedCallback.onScrolled(this, l - oldl, t - oldt);
        }
    }

    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
    }

    public interface ScrollChangedCallback {

        void onScrolled(WebView webView, int dl, int dt);
    }
}
