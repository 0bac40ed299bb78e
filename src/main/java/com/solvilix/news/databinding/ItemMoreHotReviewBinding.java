/*
 * Binds the item_more_hot_review layout, whose root is a single TextView with no children. bind
 * casts the given view and stores it both as the root and as moreHotReview, so the two fields
 * always refer to the same object.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class ItemMoreHotReviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView moreHotReview;

  private ItemMoreHotReviewBinding(@NonNull TextView rootView, @NonNull TextView moreHotReview) {
    this.rootView = rootView;
    this.moreHotReview = moreHotReview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreHotReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreHotReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching happens below only when asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.item_more_hot_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreHotReviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the root view is the text view. A root that is not a
    // TextView fails here with a ClassCastException.
    TextView moreHotReview = (TextView) rootView;

    return new ItemMoreHotReviewBinding((TextView) rootView, moreHotReview);
  }
}
