/*
 * Back-handling web view listener for the academy page. After the parent builds its handler list,
 * it gives every ShareV2Listener in that list an academy-specific share key.
 */
package com.solvilix.news.home.academy;

import androidx.annotation.Keep;

import app.base.activity.ActivityHost;

import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.news.common.web.NewsBackListener;

import java.util.List;

@Keep
public class AcademyDefaultWebViewListener extends NewsBackListener {

    public AcademyDefaultWebViewListener(ActivityHost activity) {
        super(activity);
    }

    @Override
    protected void onHandlerConfigure(List<WebViewListener> handlers) {
        // This must run first so that the parent's handlers, including any ShareV2Listener, are
        // already in the list when the loop scans it.
        super.onHandlerConfigure(handlers);
        /* 设置 ShareV2Listener 的 sharekey */
        for (WebViewListener handler : handlers) {
            if (handler instanceof ShareV2Listener) {
                ((ShareV2Listener) handler).setShareKey("academy_webview_share_v2");
            }
        }
    }

    public AcademyDefaultWebViewListener(ActivityHost activity, NewsBackListener.OnBackListener onBackListener) {
        super(activity, onBackListener);
    }
}
