/*
 * Binds the person card dialog layout, a FrameLayout root with a single BayWebView. Both inflate
 * overloads end in bind. bind either returns a binding holding that web view or throws a
 * NullPointerException that names bay_web_view.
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

public final class BizReadingFragmentPersonCardDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BayWebView bayWebView;

  private BizReadingFragmentPersonCardDialogBinding(@NonNull FrameLayout rootView,
      @NonNull BayWebView bayWebView) {
    this.rootView = rootView;
    this.bayWebView = bayWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFragmentPersonCardDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to inflate for layout params only; attaching is left to addView, so a null
   * parent with attachToParent true fails there.
   */
  @NonNull
  public static BizReadingFragmentPersonCardDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_fragment_person_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFragmentPersonCardDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This is the only required view, so any failure in bind reports bay_web_view.
      id = ViewIds.bay_web_view;
      BayWebView bayWebView = (BayWebView) ViewBindings.findChildViewById(rootView, id);
      if (bayWebView == null) {
        break missingId;
      }

      return new BizReadingFragmentPersonCardDialogBinding((FrameLayout) rootView, bayWebView);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
