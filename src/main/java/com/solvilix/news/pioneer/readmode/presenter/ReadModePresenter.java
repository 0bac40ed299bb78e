package com.solvilix.news.pioneer.readmode.presenter;

/**
 * What the read-mode view reports: scrolls, entering or leaving read mode, the reading time and
 * finish its page sends, word searches and the page being ready.
 */
public interface ReadModePresenter {

  void onScrolled();

  void setReadMode(boolean readMode);

  void onUsedTime(int usedTime);

  void onArticleBean(String content);

  void onSearchWords(String words);

  void onFinishRead();

  /**
   * True when the presenter handled the page's dismiss command itself.
   */
  boolean onDismissRequested();

  void onDocumentReady();
}
