/*
 * Binds the webview item layout, whose root view is a BayWebView. Both rootView and webview refer
 * to that one root object, so getRoot() and the webview field are interchangeable. inflate builds
 * the view and passes it to bind, which only null-checks and casts.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingItemWebviewBinding implements ViewBinding {

  @NonNull
  private final BayWebView rootView;

  @NonNull
  public final BayWebView webview;

  private BizReadingItemWebviewBinding(@NonNull BayWebView rootView, @NonNull BayWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @NonNull
  @Override
  public BayWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: inflating with false returns the new root rather than the parent. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_item_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // A root that is not a BayWebView fails here with ClassCastException.
      BayWebView webview = (BayWebView) rootView;

    return new BizReadingItemWebviewBinding((BayWebView) rootView, webview);
  }
}
