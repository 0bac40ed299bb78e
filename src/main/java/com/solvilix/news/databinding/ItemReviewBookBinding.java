/*
 * Turns an inflated item_review_book layout into a binding that holds its ConstraintLayout root, a
 * BookCoverView and three TextViews. inflate creates the view tree, and bind resolves the four
 * children by id in order. Any absent child stops construction with an exception naming it, so a
 * binding that exists always has every field set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReviewBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BookCoverView comes from com.solvilix.news.misc.cview; the view under iv_cover must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BookCoverView ivCover;

  @NonNull
  public final TextView tvReviewAmount;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleEn;

  private ItemReviewBookBinding(@NonNull ConstraintLayout rootView, @NonNull BookCoverView ivCover,
      @NonNull TextView tvReviewAmount, @NonNull TextView tvTitleCn, @NonNull TextView tvTitleEn) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvReviewAmount = tvReviewAmount;
    this.tvTitleCn = tvTitleCn;
    this.tvTitleEn = tvTitleEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached, and the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The four lookups give four exit points: if iv_cover is present but tv_review_amount is
      // not, the second break fires and id holds tv_review_amount.
      id = R.id.iv_cover;
      BookCoverView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_review_amount;
      TextView tvReviewAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewAmount == null) {
        break missingId;
      }

      id = R.id.tv_title_cn;
      TextView tvTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_title_en;
      TextView tvTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEn == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type fails here even though
      // every child was found.
      return new ItemReviewBookBinding((ConstraintLayout) rootView, ivCover, tvReviewAmount,
          tvTitleCn, tvTitleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
