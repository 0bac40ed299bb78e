/*
 * Opens the WeChat app when the page navigates to the wechat/open native URL; other URLs pass
 * through untouched. If no launch intent exists or starting it throws, the web view is handed a
 * script string that calls the page's failOpenWxCallback only if it is defined.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import java.util.regex.Pattern;

public class WechatOpenListener extends WebViewListenerAdapter {

  private WebViewWrapper webView;

  private final Pattern openPattern = Pattern.compile("^solvilix.native.app://wechat/open(/)?$");

  protected WechatOpenListener(ActivityHost webViewHost) {
    super(webViewHost);
  }

  private void launchWechat(Context context) throws Exception {
    PackageManager packageManager = context.getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");

    if (null != intent) {
      context.startActivity(intent);
    } else {
      throw new Exception("no wechat launch intent");
    }
  }

  @Override
  public boolean checkNativeCall(String url) {
    return openPattern.matcher(url).find();
  }

  @Override
  public void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    this.webView = webView;
  }

  @Override
  public boolean onUrlLoading(String url) {
    if (checkNativeCall(url)) {
      try {
        Context activity = mWebViewHost.getActivity();
        launchWechat(activity);
      } catch (Exception e) {
        // Before onCreate has stored the web view, a failed launch is dropped without telling the
        // page.
        if (webView != null) {
          webView.setUserAgent("window.failOpenWxCallback&&window.failOpenWxCallback()");
        }
      }
      return true;
    }

    return false;
  }
}
