/*
 * Gives the item_book_review_content layout a typed handle: its LinearLayout root plus four child
 * views, each found once by id and kept in a final field. inflate creates the view and hands it to
 * bind, and bind returns a binding only if all four ids are present, checking them in declared
 * order.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookReviewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReviewEdit;

  @NonNull
  public final TextView tvReviewContent;

  @NonNull
  public final TextView tvReviewVote;

  @NonNull
  public final TextView tvTitleCn;

  private ItemBookReviewContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReviewEdit, @NonNull TextView tvReviewContent,
      @NonNull TextView tvReviewVote, @NonNull TextView tvTitleCn) {
    this.rootView = rootView;
    this.ivReviewEdit = ivReviewEdit;
    this.tvReviewContent = tvReviewContent;
    this.tvReviewVote = tvReviewVote;
    this.tvTitleCn = tvTitleCn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookReviewContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookReviewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_review_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookReviewContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // First in the search order, so a layout missing every id reports iv_review_edit.
      id = R.id.iv_review_edit;
      ImageView ivReviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewEdit == null) {
        break missingId;
      }

      id = R.id.tv_review_content;
      TextView tvReviewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewContent == null) {
        break missingId;
      }

      id = R.id.tv_review_vote;
      TextView tvReviewVote = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewVote == null) {
        break missingId;
      }

      id = R.id.tv_title_cn;
      TextView tvTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCn == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemBookReviewContentBinding((LinearLayout) rootView, ivReviewEdit,
          tvReviewContent, tvReviewVote, tvTitleCn);
    }
    // id still holds the lookup that failed, which is why it was declared outside the labeled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
