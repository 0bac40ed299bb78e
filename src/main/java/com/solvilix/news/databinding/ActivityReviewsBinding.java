/*
 * Binds activity_reviews, a LinearLayout root whose only bound view is an included layout. That
 * layout's views are reached through a nested ItemNotePageReviewBinding. bind finds the included
 * view by the layout_review id and hands it to ItemNotePageReviewBinding.bind.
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

public final class ActivityReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the included view during bind, before this object exists.
   */
  @NonNull
  public final ItemNotePageReviewBinding layoutReview;

  private ActivityReviewsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNotePageReviewBinding layoutReview) {
    this.rootView = rootView;
    this.layoutReview = layoutReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.layout_review;
      View layoutReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutReview == null) {
        break missingId;
      }
      // Runs before the outer object is constructed. Any exception from the nested bind propagates
      // out unchanged, and no ActivityReviewsBinding is created.
      ItemNotePageReviewBinding binding_layoutReview = ItemNotePageReviewBinding.bind(layoutReview);

      return new ActivityReviewsBinding((LinearLayout) rootView, binding_layoutReview);
    }
    // Only the layout_review lookup can lead here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
