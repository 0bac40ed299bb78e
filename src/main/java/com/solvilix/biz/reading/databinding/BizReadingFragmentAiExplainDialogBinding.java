/*
 * Maps the AI explain dialog layout, rooted in a ConstraintLayout, to typed fields for a
 * BayWebView, a LinearLayout container and a close ImageView. inflate hands the inflated root to
 * bind, which resolves the three ids in turn. The binding is built only when all three resolve.
 * Otherwise a NullPointerException reports the first missing id by its resource name.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.lib.webview.BayWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingFragmentAiExplainDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BayWebView bayWebView;

  /**
   * bind casts the view under fl_web_view_container to LinearLayout, so the layout must declare
   * that type for this id, or binding fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout flWebViewContainer;

  @NonNull
  public final ImageView ivClose;

  private BizReadingFragmentAiExplainDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BayWebView bayWebView, @NonNull LinearLayout flWebViewContainer,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.bayWebView = bayWebView;
    this.flWebViewContainer = flWebViewContainer;
    this.ivClose = ivClose;
  }

  /**
   * Returns ConstraintLayout rather than View, which narrows the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFragmentAiExplainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent only shapes the root's layout params. With true, the
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static BizReadingFragmentAiExplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_fragment_ai_explain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFragmentAiExplainDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The found view is cast to BayWebView, so this id must carry that type or a subclass of it.
      id = ViewIds.bay_web_view;
      BayWebView bayWebView = (BayWebView) ViewBindings.findChildViewById(rootView, id);
      if (bayWebView == null) {
        break missingId;
      }

      id = ViewIds.fl_web_view_container;
      LinearLayout flWebViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (flWebViewContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new BizReadingFragmentAiExplainDialogBinding((ConstraintLayout) rootView, bayWebView,
          flWebViewContainer, ivClose);
    }
    // id still holds whichever lookup broke out, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
