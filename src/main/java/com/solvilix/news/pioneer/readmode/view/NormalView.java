package com.solvilix.news.pioneer.readmode.view;

/**
 * The ordinary web page of the read-mode screen.
 */
public interface NormalView {

  void goBack();

  void goForward();

  void loadUrl(String url);

  boolean canGoBack();

  boolean canGoForward();

  String getUrl();

  void executeJs(String js);
}
