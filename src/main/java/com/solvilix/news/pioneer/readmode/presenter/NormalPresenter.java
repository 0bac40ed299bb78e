package com.solvilix.news.pioneer.readmode.presenter;

/**
 * What the ordinary page view reports: scrolls, readability, page and URL changes, the article the
 * readability script extracted, and word searches from the page.
 */
public interface NormalPresenter {

  void onScrollChanged();

  boolean isReadable();

  void onReadableChanged(boolean readable);

  void onArticleBean(String content);

  void onUrlChanged(String url);

  void onPageReady();

  void onSearchWords(String words);

  void onDismissSearch();
}
