package com.solvilix.wvprofile;

import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.wvprofile.data.LoadListener;
import com.solvilix.wvprofile.data.ProfileHolder;

public class WVLoadedListener extends WebViewListenerAdapter {

  private IWebView webView;
  private LoadListener loadListener;

  protected WVLoadedListener(WebViewHost handler) {
    super(handler);
  }

  @Override
  public void onWebViewAttached(IWebView view) {
    webView = view;
  }

  @Override
  public boolean handleUrl(String url) {
    // Only this exact URL is consumed. Any other URL returns false so other handlers can take it.
    if ("solvilix.native.app://track/webview/loaded".equals(url)) {
      // The finish time is recorded only once per profile. dataReady stops repeated signals from
      // overwriting it.
      if (ProfileHolder.get() != null && !ProfileHolder.get().dataReady) {
        ProfileHolder.get().containerInfo.webviewLoadFinish = System.currentTimeMillis();
        ProfileHolder.get().dataReady = true;
      }
      // The listener fires on every signal, repeats included, but only once a web view has been
      // attached.
      if (loadListener != null && webView != null) {
        loadListener.onLoaded(webView);
      }
      return true;
    }
    return false;
  }

  public void setLoadListener(LoadListener loadListener) {
    this.loadListener = loadListener;
  }
}
