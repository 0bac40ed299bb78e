/*
 * Binds the activity_book_review_detail layout, whose root must be a LinearLayout, to a typed
 * field for its one required list view. inflate builds the tree and calls bind; bind returns a
 * binding only when the list is found and throws otherwise.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;

public final class ActivityBookReviewDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerViewEx rvReview;

  private ActivityBookReviewDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerViewEx rvReview) {
    this.rootView = rootView;
    this.rvReview = rvReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only lends layout params; attaching is done by hand,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_book_review_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookReviewDetailBinding bind(@NonNull View rootView) {
    int id;
    // A missing rv_review breaks out with id still set to it, which the code after the block turns
    // into a readable error.
    missingId: {
      id = R.id.rv_review;
      LoadingRecyclerViewEx rvReview = ViewBindings.findChildViewById(rootView, id);
      if (rvReview == null) {
        break missingId;
      }

      return new ActivityBookReviewDetailBinding((LinearLayout) rootView, rvReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
