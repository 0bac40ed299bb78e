/*
 * Binds a layout whose root is a LinearLayout and exposes no child views; the binding carries only
 * the root. Both inflate methods inflate the layout and pass it to bind, which rejects a null root
 * and casts it.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class BizReadingLayoutDictArticleTrialReadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root is the only state, since no child views are bound.
   */
  private BizReadingLayoutDictArticleTrialReadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutDictArticleTrialReadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutDictArticleTrialReadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null for the add below.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_dict_article_trial_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutDictArticleTrialReadingBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is the only thing that stops a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new BizReadingLayoutDictArticleTrialReadingBinding((LinearLayout) rootView);
  }
}
