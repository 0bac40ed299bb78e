/*
 * Wraps the view tree of R.layout.activity_news_web_share, a LinearLayout holding a ViewStub for a
 * share title toolbar and a BayWebView. inflate builds the tree, and bind looks up the stub and
 * then the web view. bind builds the binding only if both exist and otherwise throws a
 * NullPointerException naming the first ID not found.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewsWebShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the stub itself; once ViewStub.inflate() runs, the stub is replaced in the hierarchy, so
   * this field no longer refers to a displayed view.
   */
  @NonNull
  public final ViewStub shareTitleToolbar;

  @NonNull
  public final BayWebView webView;

  private ActivityNewsWebShareBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub shareTitleToolbar, @NonNull BayWebView webView) {
    this.rootView = rootView;
    this.shareTitleToolbar = shareTitleToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsWebShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only gives layout parameters; with attachToParent true the view
    // is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_web_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsWebShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.share_title_toolbar;
      ViewStub shareTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleToolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The web view is checked after the stub, so it is reported missing only when
      // share_title_toolbar was found.
      BayWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityNewsWebShareBinding((LinearLayout) rootView, shareTitleToolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
