/*
 * Adjusts the host window from query parameters on the page URL and exposes a JavaScript bridge
 * for status bar style, status bar height and closing. onCreate registers the bridge as bayViewObj
 * and applies the parameters from the intent's url extra before anything loads; onPageStarted
 * applies them again for every page that starts. solvilix_immersive_mode can only switch immersive
 * layout on, never off, and solvilix_statusbar_style picks the default (0) or light (1) style of
 * the activity's soft bar.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.base.activity.ActivityHost;
import app.resources2.ResourceIds;
import app.webview.WebViewWrapper;

import com.solvilix.biz.common.BizActivity;

import log.Logger;

import tinting.DensityUtil;

public class WindowListener extends WebViewListenerAdapter {

  protected WindowListener(ActivityHost webViewHost) {
    super(webViewHost);
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

  /**
   * Only a present parameter counts; getBooleanQueryParameter treats "false" and "0" as false and
   * any other value as true, so ?solvilix_immersive_mode=1 enters immersive mode. Any failure is
   * logged, not rethrown.
   */
  private void handleImmersiveParam(String url) {
    try {
      Uri uri = Uri.parse(url);
      String solvilixImmersive = uri.getQueryParameter("solvilix_immersive_mode");
      if (solvilixImmersive != null) {
        boolean immersive = uri.getBooleanQueryParameter("solvilix_immersive_mode", false);
        if (immersive) {
          enterImmersiveMode();
        }
      }
    } catch (Throwable t) {
      Logger.log("WindowListener",
          "Uri parse exception." + url + " " + t.getMessage());
      t.printStackTrace();
    }
  }

  private void handleStatusbarParam(String url) {
    try {
      Uri uri = Uri.parse(url);
      String statusbarStyle = uri.getQueryParameter("solvilix_statusbar_style");
      if (statusbarStyle != null) {
        // A non-numeric value such as "dark" throws NumberFormatException, caught below; numbers
        // other than 0 and 1 are ignored.
        int style = Integer.valueOf(statusbarStyle);
        if (style == 0) {
          setStatusbarStyleDefault();
        } else if (style == 1) {
          setStatusbarStyleLight();
        }
      }
    } catch (Exception e) {
      Logger.log("WindowListener",
          "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * The action bar is hidden only when the host is a BizActivity; the shadow and window changes
   * apply to any activity.
   */
  private void enterImmersiveMode() {
    if (mWebViewHost.getActivity() instanceof BizActivity) {
      BizActivity activity = (BizActivity) mWebViewHost.getActivity();
      ActionBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    }
    View shadow = mWebViewHost.getActivity().findViewById(ResourceIds.toolbar_shadow);
    if (shadow != null) {
      shadow.setVisibility(View.GONE);
    }
    Window window = mWebViewHost.getActivity().getWindow();
    View decorView = window.getDecorView();
    int uiOptions = decorView.getSystemUiVisibility();
    // OR-ing keeps flags already set while letting content lay out behind the status bar.
    uiOptions =
        (uiOptions
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    decorView.setSystemUiVisibility(uiOptions);

    // The status bar color set next is only drawn when the window draws system bar backgrounds;
    // transparent lets the page show through.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
  }

  /**
   * Requires the host activity to be a BizActivity, since the cast is unchecked.
   */
  private void setStatusbarStyleDefault() {
    ((BizActivity) mWebViewHost.getActivity()).getSoftBar().setStyleDefault();
  }

  private void setStatusbarStyleLight() {
    ((BizActivity) mWebViewHost.getActivity()).getSoftBar().setStyleLight();
  }

  public class WindowJsBridge {

    /**
     * Bridge methods are invoked off the UI thread, so the style change is posted to it.
     */
    @JavascriptInterface
    public void changeStatusbarStyle(final int style) {
      mWebViewHost.getActivity().runOnUiThread(new Runnable() {
        @Override public void run() {
          if (style == 0) {
            setStatusbarStyleDefault();
          } else if (style == 1) {
            setStatusbarStyleLight();
          }
        }
      });
    }

    @JavascriptInterface
    public int getStatusbarHeight() {
      Activity activity = mWebViewHost.getActivity();
      float statusBarHeight = DensityUtil.getStatusBarHeight(activity);
      // Converts pixels to density-independent units, e.g. 72 px at density 3.0 returns 24.
      return (int) (statusBarHeight / activity.getResources().getDisplayMetrics().density);
    }

    @JavascriptInterface
    public void closeWebview() {
      mWebViewHost.getActivity().finish();
    }
  }

  @Override
  public void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    webView.addJavascriptInterface(new WindowJsBridge(), "bayViewObj");
    Intent intent = mWebViewHost.getIntent();
    if (intent == null) {
      return;
    }
    String url = intent.getStringExtra("url");
    if (TextUtils.isEmpty(url)) {
      return;
    }
    handleImmersiveParam(url);
    handleStatusbarParam(url);
  }

  @Override
  public void onPageStarted(String url) {
    super.onPageStarted(url);
    handleImmersiveParam(url);
    handleStatusbarParam(url);
  }
}
