/*
 * Wraps the floating entry dialog layout, a FrameLayout root holding one BayWebView. inflate
 * passes the inflated root to bind. bind resolves bay_web_view and returns the binding, or throws
 * a NullPointerException naming that id when it is absent.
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

public final class BizReadingFragmentFloatingEntryDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BayWebView bayWebView;

  private BizReadingFragmentFloatingEntryDialogBinding(@NonNull FrameLayout rootView,
      @NonNull BayWebView bayWebView) {
    this.rootView = rootView;
    this.bayWebView = bayWebView;
  }

  /**
   * Returns the root as FrameLayout, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFragmentFloatingEntryDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent sets layout params during inflate, and addView attaches the root only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static BizReadingFragmentFloatingEntryDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_fragment_floating_entry_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFragmentFloatingEntryDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.bay_web_view;
      BayWebView bayWebView = (BayWebView) ViewBindings.findChildViewById(rootView, id);
      if (bayWebView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout root is of another
      // type.
      return new BizReadingFragmentFloatingEntryDialogBinding((FrameLayout) rootView, bayWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
