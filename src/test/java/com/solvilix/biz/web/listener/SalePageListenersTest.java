/*
 * Checks that PadPaySupportListener takes over a device-info URL from the page and answers it by
 * evaluating JavaScript in the web view. The test registers one payment package in Robolectric's
 * package manager, builds a BayWebView on a plain activity, and gives the listener a minimal
 * ActivityHost whose add and remove calls do nothing. After onCreate ties the listener to the
 * view, onUrlLoading decides which URLs it consumes, and the last script run in the underlying
 * WebView shows the flags it sent.
 */
package com.solvilix.biz.web.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.activity.ActivityHost;
import com.solvilix.lib.webview.BayWebView;

/**
 * A sale page learns which ways of paying the device has.
 */
@RunWith(RobolectricTestRunner.class)
public class SalePageListenersTest {

    @Test
    public void thePageIsToldWhichPaymentAppsAreInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only this package is registered, so the expected payload has the Alipay flag true and
        // the WeChat flag false.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        BayWebView webView = new BayWebView(activity, null);
        PadPaySupportListener listener = new PadPaySupportListener(new ActivityHost() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Intent getIntent() {
                return activity.getIntent();
            }

            @Override
            public void addListener(@NonNull ActivityEventListener l) {
            }

            @Override
            public void removeListener(@NonNull ActivityEventListener l) {
            }
        });
        // Gives the listener the web view that the reply script is later evaluated in.
        listener.onCreate(webView, null);

        // An ordinary https page is not taken over, so false leaves the load to the web view.
        assertFalse(listener.onUrlLoading("https://web.app.example/sale"));
        // The app scheme with the pay/device_info path is consumed (true), and this is what makes
        // the listener send the reply.
        assertTrue(listener.onUrlLoading("solvilix.native.app://pay/device_info"));

        // The reply is guarded by a typeof check, so it does nothing on a page that defines no
        // receiveDeviceInfo function.
        assertEquals("if (typeof window.receiveDeviceInfo === 'function') { window.receiveDeviceInfo("
                        + "{\"isPad\":false,\"isWechatInstalled\":false,\"isAlipayInstalled\":true}) }",
                shadowOf((WebView) webView.getRawWebView()).getLastEvaluatedJavascript());
    }
}
