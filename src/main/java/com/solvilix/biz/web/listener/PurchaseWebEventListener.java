package com.solvilix.biz.web.listener;

import androidx.annotation.Nullable;

import app.analytics2.EventReporter;
import app.base.activity.ActivityHost;
import app.membership.MembershipPurchasedEvent;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

/**
 * Passes a sale page's "purchase finished" call on to the app, so screens showing what the user
 * owns can refresh.
 */
public class PurchaseWebEventListener extends WebViewListenerAdapter {

    static final Pattern purchaseSuccessPattern = Pattern.compile("^solvilix.native.app://purchase/success");

    protected PurchaseWebEventListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && purchaseSuccessPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        EventReporter.reportEvent(new MembershipPurchasedEvent());
        return true;
    }
}
