package com.solvilix.news.pioneer.readmode.view;

/**
 * The read-mode page, which slides over the ordinary page while read mode is on.
 */
public interface ReadModeView {

  void loadUrl(String url);

  void setReadMode(boolean readMode);

  void executeJs(String js);
}
