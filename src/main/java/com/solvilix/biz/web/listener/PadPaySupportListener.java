/*
 * Answers one native URL from a sale page. When the page loads the device-info address,
 * onUrlLoading fills a PaySupportInfo from the pad check and two install checks, turns it into
 * JSON with Gson and calls the page's receiveDeviceInfo with it. The web view is kept from
 * onCreate, so an answer can only go out after that call; URLs that do not match return false and
 * are left alone.
 */
package com.solvilix.biz.web.listener;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import com.google.gson.GsonBuilder;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.news.common.web.WebJsHelper;

import pay.AlipayUtils;

import java.util.regex.Pattern;

/**
 * Tells a sale page which ways of paying this device has: whether it is a pad and whether WeChat
 * and Alipay are installed, through the page's receiveDeviceInfo function.
 */
public class PadPaySupportListener extends WebViewListenerAdapter {

    /**
     * Anchored at both ends, so a URL with a query or more path after device_info does not match.
     */
    static final Pattern deviceInfoPattern = Pattern.compile("^solvilix.native.app://pay/device_info$");

    private WebViewWrapper webView;

    /**
     * Kept so its field names survive shrinking, because Gson writes them as the JSON keys, e.g.
     * {"isPad":true,"isWechatInstalled":false,"isAlipayInstalled":true}.
     */
    @Keep
    static class PaySupportInfo {
        boolean isPad;
        boolean isWechatInstalled;
        boolean isAlipayInstalled;
    }

    protected PadPaySupportListener(ActivityHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState) {
        this.webView = webView;
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && deviceInfoPattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        Context context = mWebViewHost.getActivity();
        PaySupportInfo info = new PaySupportInfo();
        info.isPad = DeviceUtil.INSTANCE.isPadDevice(context);
        info.isWechatInstalled = isInstalled(context, "com.tencent.mm");
        info.isAlipayInstalled = AlipayUtils.isAlipayInstalled(context);
        // Before onCreate there is no web view: the URL is still claimed, but the page gets no
        // answer.
        if (webView != null) {
            webView.evaluateJs(WebJsHelper.callJs("receiveDeviceInfo", new GsonBuilder().create().toJson(info)));
        }
        return true;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * read as false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
