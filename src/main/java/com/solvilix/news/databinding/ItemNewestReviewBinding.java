/*
 * Binds the item_newest_review layout, which exposes no child views. bind only casts the root to
 * LinearLayout and keeps it for getRoot. Both inflate overloads funnel into bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class ItemNewestReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemNewestReviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewestReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; the explicit addView below does, and only
    // with a non-null parent.
    View root = inflater.inflate(R.layout.item_newest_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewestReviewBinding bind(@NonNull View rootView) {
    // This guard is kept despite @NonNull, because a cast of null succeeds and would leave getRoot
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNewestReviewBinding((LinearLayout) rootView);
  }
}
