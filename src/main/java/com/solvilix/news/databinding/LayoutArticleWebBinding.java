/*
 * Wraps the article web layout, a single NewsX5WebView that serves as both the root and
 * articleWebView. Both inflate overloads create it from layout_article_web and pass it to bind.
 * bind only null-checks and casts the view, so no child id can be reported missing.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.NewsX5WebView;

import androidx.viewbinding.ViewBinding;

public final class LayoutArticleWebBinding implements ViewBinding {
  @NonNull
  private final NewsX5WebView rootView;

  @NonNull
  public final NewsX5WebView articleWebView;

  private LayoutArticleWebBinding(@NonNull NewsX5WebView rootView,
      @NonNull NewsX5WebView articleWebView) {
    this.rootView = rootView;
    this.articleWebView = articleWebView;
  }

  @Override
  @NonNull
  public NewsX5WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the web view itself; attaching to parent
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_article_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleWebBinding bind(@NonNull View rootView) {
    // The casts below let null through, so this check prevents a binding whose fields would both
    // be null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root of another type throws ClassCastException here, and the field and the root end up
    // as the same reference.
    NewsX5WebView articleWebView = (NewsX5WebView) rootView;

    return new LayoutArticleWebBinding((NewsX5WebView) rootView, articleWebView);
  }
}
