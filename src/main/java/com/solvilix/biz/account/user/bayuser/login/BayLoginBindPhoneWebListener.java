/*
 * Closes the hosting activity when the web view goes to a URL whose path is exactly the root "/",
 * and passes every other URL to the default listener.
 */
package com.solvilix.biz.account.user.bayuser.login;

import android.net.Uri;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import app.base.activity.ActivityHost;

/**
 * 绑定手机过程的监听器
 *
 */

public class BayLoginBindPhoneWebListener extends DefaultWebViewListener {

    private ActivityHost webHost;

    protected BayLoginBindPhoneWebListener(ActivityHost webHost) {
        super(webHost);
        this.webHost = webHost;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // 回到根路径时关闭当前页面
        boolean handled = true;
        // Only the path is compared, so the root of any host matches, whatever its query.
        if ("/".equals(Uri.parse(url).getPath())) {
            webHost.getActivity().finish();
        } else {
            handled = super.shouldOverrideUrlLoading(url);
        }
        return handled;
    }
}
