/*
 * Binds the item_book_review_header layout: a ConstraintLayout root with a BookCoverView and three
 * text views stored in final fields. The inflate overloads build the view from the layout and pass
 * it on, while bind also accepts a view inflated elsewhere. Lookups run in declared order, and the
 * first id that cannot be found stops the search and raises an exception.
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

public final class ItemBookReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BookCoverView ivCover;

  @NonNull
  public final TextView tvReviewAmount;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleEn;

  private ItemBookReviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookCoverView ivCover, @NonNull TextView tvReviewAmount,
      @NonNull TextView tvTitleCn, @NonNull TextView tvTitleEn) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvReviewAmount = tvReviewAmount;
    this.tvTitleCn = tvTitleCn;
    this.tvTitleEn = tvTitleEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, the same object passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemBookReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_book_review_header, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookReviewHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById casts to the declared type, so a type mismatch fails at this assignment.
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
      // Same id as ItemBookReviewContentBinding's tvTitleCn, resolved separately inside this root.
      TextView tvTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_title_en;
      TextView tvTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEn == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemBookReviewHeaderBinding((ConstraintLayout) rootView, ivCover, tvReviewAmount,
          tvTitleCn, tvTitleEn);
    }
    // The message names the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
