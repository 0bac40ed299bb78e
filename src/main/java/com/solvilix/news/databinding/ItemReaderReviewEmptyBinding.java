/*
 * Wraps the item_reader_review_empty layout, a LinearLayout with no bound children, so the binding
 * exposes only the root. Both inflate overloads hand the inflated root to bind, which only checks
 * it for null and casts it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemReaderReviewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemReaderReviewEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderReviewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller is left to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderReviewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching depends on attachToParent.
    View root = inflater.inflate(R.layout.item_reader_review_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderReviewEmptyBinding bind(@NonNull View rootView) {
    // The only guard here, since no child lookups follow; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new ItemReaderReviewEmptyBinding((LinearLayout) rootView);
  }
}
