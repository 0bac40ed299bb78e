/*
 * Detects a page's load report, which arrives as a fixed native-call URL. The first report stamps
 * the load finish time in the shared profile. Each report is also forwarded to a registered
 * LoadListener together with the WebViewWrapper captured in onCreate.
 */
package com.solvilix.wvprofile;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.wvprofile.data.LoadListener;
import com.solvilix.wvprofile.data.ProfileHolder;

public class WVLoadedListener extends WebViewListenerAdapter {

  private WebViewWrapper webView;
  private LoadListener loadListener;

  protected WVLoadedListener(ActivityHost handler) {
    super(handler);
  }

  @Override
  public void onCreate(WebViewWrapper view, @Nullable Bundle savedInstanceState) {
    webView = view;
  }

  @Override
  public boolean checkNativeCall(String url) {
    return "solvilix.native.app://track/webview/loaded".equals(url);
  }

  @Override
  public boolean onUrlLoading(@Nullable String url) {
    if ("solvilix.native.app://track/webview/loaded".equals(url)) {
      // dataReady guards the timestamp, so only the first report is recorded and later ones don't
      // overwrite it.
      if (ProfileHolder.get() != null && !ProfileHolder.get().dataReady) {
        ProfileHolder.get().containerInfo.webviewLoadFinish = System.currentTimeMillis();
        ProfileHolder.get().dataReady = true;
      }
      // Skipped until both onCreate and setLoadListener have run.
      if (loadListener != null && webView != null) {
        loadListener.onLoaded(webView);
      }
      // Returns true to mark this URL as handled, while any other URL returns false.
      return true;
    }
    return false;
  }

  public void setLoadListener(LoadListener loadListener) {
    this.loadListener = loadListener;
  }
}
