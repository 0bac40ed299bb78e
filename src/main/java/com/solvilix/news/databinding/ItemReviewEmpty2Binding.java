/*
 * Binds item_review_empty2, whose root is a LinearLayout with no child views that need references,
 * so the binding keeps only the root. bind checks the root for null and casts it; no id lookups
 * take place.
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

public final class ItemReviewEmpty2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemReviewEmpty2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewEmpty2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewEmpty2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_empty2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewEmpty2Binding bind(@NonNull View rootView) {
    // This is the only validation; a root that is not a LinearLayout is not caught until the cast
    // below throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemReviewEmpty2Binding((LinearLayout) rootView);
  }
}
