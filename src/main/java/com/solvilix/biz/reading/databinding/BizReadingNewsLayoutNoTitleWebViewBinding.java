/*
 * Wraps the LinearLayout-rooted layout biz_reading_news_layout_no_title_web_view, whose one
 * required child is a ProgressBayWebView. inflate builds the tree and calls bind. bind finds the
 * web view by ViewIds.web_view and either returns the binding or throws with the missing resource
 * name.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingNewsLayoutNoTitleWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a ProgressBayWebView in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBayWebView webView;

  private BizReadingNewsLayoutNoTitleWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBayWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingNewsLayoutNoTitleWebViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent when one is given. The view is added only when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static BizReadingNewsLayoutNoTitleWebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_news_layout_no_title_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingNewsLayoutNoTitleWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing web_view is the only way to leave this block by break, so the message always names
    // it.
    missingId: {
      id = ViewIds.web_view;
      ProgressBayWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BizReadingNewsLayoutNoTitleWebViewBinding((LinearLayout) rootView, webView);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
