/*
 * Binds a layout for which no child views are looked up, so the binding holds only its
 * LinearLayout root and exposes it through getRoot.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutSentenceBreakdownMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BizReadingLayoutSentenceBreakdownMethodBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutSentenceBreakdownMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutSentenceBreakdownMethodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_sentence_breakdown_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutSentenceBreakdownMethodBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to name, so a null root gets its own
    // NullPointerException with the message rootView, ahead of the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails here with ClassCastException; nothing else
    // about the layout is checked.
    return new BizReadingLayoutSentenceBreakdownMethodBinding((LinearLayout) rootView);
  }
}
