/*
 * Holds the views of the AI feature dialog layout: a BayWebView and a plain View under view_scrim,
 * inside a FrameLayout root. bind looks up the web view first and the scrim second. It throws a
 * NullPointerException with the resource name of whichever is missing first, so a returned binding
 * always has both.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingFragmentAiFeatureDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BayWebView bayWebView;

  /**
   * Kept as plain View, so bind needs no cast for it.
   */
  @NonNull
  public final View viewScrim;

  private BizReadingFragmentAiFeatureDialogBinding(@NonNull FrameLayout rootView,
      @NonNull BayWebView bayWebView, @NonNull View viewScrim) {
    this.rootView = rootView;
    this.bayWebView = bayWebView;
    this.viewScrim = viewScrim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFragmentAiFeatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to the parent only when asked. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static BizReadingFragmentAiFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_fragment_ai_feature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFragmentAiFeatureDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.bay_web_view;
      BayWebView bayWebView = (BayWebView) ViewBindings.findChildViewById(rootView, id);
      if (bayWebView == null) {
        break missingId;
      }

      // Reached only when bay_web_view was found; if both views were missing, the error names
      // bay_web_view.
      id = ViewIds.view_scrim;
      View viewScrim = ViewBindings.findChildViewById(rootView, id);
      if (viewScrim == null) {
        break missingId;
      }

      return new BizReadingFragmentAiFeatureDialogBinding((FrameLayout) rootView, bayWebView,
          viewScrim);
    }
    // The name comes from the id of the failed lookup, since each step overwrites id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
