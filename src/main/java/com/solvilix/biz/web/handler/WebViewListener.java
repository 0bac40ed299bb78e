package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.activity.ActivityHost;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

/**
 * Base class of WebView listeners.
 */
public abstract class WebViewListener {

  /**
   * Fixed at construction; subclasses reach the activity and intent through it.
   */
  protected final ActivityHost mWebViewHost;

  /**
   * Subclasses pass the host up from their own constructors.
   */
  protected WebViewListener(ActivityHost webViewHost) {
    mWebViewHost = webViewHost;
  }

  /**
   * Notify {@link WebViewWrapper} has just been created.
   */
  public abstract void onCreate(WebViewWrapper webView, @Nullable Bundle savedInstanceState);

  /**
   * Control whether some url can be loading in current WebViewWrapper, you can handle some
   * special url here.
   *
   * @return true if this is to handle this url, otherwise false.
   */
  public abstract boolean onUrlLoading(@Nullable String url);

  public abstract void onDestroy();

  public abstract void onPageStarted(String url);

  public abstract void onPageFinished(String url);

  public abstract void onRenderProcessGone(WebViewWrapper webView, boolean alreadyDestroy);

  public abstract void onLoadResource(WebViewWrapper webView, String url);

  public abstract void onReceivedError(WebViewWrapper webView, WebResourceRequest request,
      ResourceError error);

  public abstract void onReceivedError(WebViewWrapper webView, int errorCode, String description,
      String failingUrl);

  public abstract void onReceiveDownloadTask(String url);

  // 监听 javascript 端传来的消息
  public abstract boolean checkNativeCall(String url);
}
