/*
 * Answers two native-call URLs from web content. One reports whether the app's notifications are
 * enabled by passing updateNotificationSettings(true) or updateNotificationSettings(false) to the
 * bridge's setUserAgent. The other opens the system settings screen for this app. Both patterns
 * are anchored at both ends, so a URL with a query string matches neither. onCreate must store the
 * bridge before a status query can be answered; without it the query is consumed but nothing is
 * sent.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import java.util.regex.Pattern;

/**
 * A web view helper class which query system notification
 * permission status and open permission settings.
 */

public class SystemNotificationListener extends WebViewListenerAdapter {

    private static final Pattern queryStatusPattern = Pattern.compile("^solvilix.native.app://system_notification/query_status$");
    private static final Pattern openSettingsPattern = Pattern.compile("^solvilix.native.app://system_notification/open$");

    private WebViewWrapper webViewBridge;

    protected SystemNotificationListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    /**
     * open system notification settings for this app.
     */
    private void openNotificationSettings(Activity activity) {
        Intent intent;

        // API 26 and later have a dedicated app notification settings screen keyed by package
        // name. Older versions fall back to the app details screen addressed by a package URI,
        // e.g. package name a.b becomes package:a.b.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);

        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    /**
     * check whether system notification enabled.
     */
    private boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 回调状态到webview
     */
    private void notifySettingsStatus(boolean notificationEnabled) {
        if (webViewBridge == null) {
            return;
        }
        // %b renders the flag as the literal true or false.
        String js = String.format("updateNotificationSettings(%b)", notificationEnabled);
        webViewBridge.setUserAgent(js);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return queryStatusPattern.matcher(url).find()
            || openSettingsPattern.matcher(url).find();
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {
        super.onCreate(webViewClient, savedInstanceState);
        webViewBridge = webViewClient;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (queryStatusPattern.matcher(url).find()) {
            //query notification settings status
            boolean enabled = areNotificationsEnabled(mWebViewHost.getActivity());
            // The enabled state is read from NotificationManagerCompat on every query; nothing is
            // cached between calls.
            notifySettingsStatus(enabled);
            return true;

        } else if (openSettingsPattern.matcher(url).find()) {
            //open notification settings
            openNotificationSettings(mWebViewHost.getActivity());
            return true;
        }
        return false;
    }
}
