package com.solvilix.sdk.fly.verify.ui;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import app.base.activity.ActivityHost;

/**
 * Web listener of the terms pages opened from the one-tap login page; they need nothing beyond
 * the default handling.
 */
public class FlyVerifyWebViewListener extends DefaultWebViewListener {

    public FlyVerifyWebViewListener(ActivityHost webViewHost) {
        super(webViewHost);
    }
}
