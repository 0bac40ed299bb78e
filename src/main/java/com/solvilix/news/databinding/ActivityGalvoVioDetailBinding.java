/*
 * Wraps the view tree of R.layout.activity_news_review_detail, rooted in a LinearLayout, and holds
 * a cover image, an edit icon, a control row, a header and four text views as final fields.
 * inflate builds the tree and passes it to bind, which checks eight IDs in a fixed order. bind
 * either constructs the binding with all eight views or throws a NullPointerException naming the
 * first one missing. Instances never change after bind returns.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGalvoVioDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Written with the full android.widget name because the simple name ImageView already refers to
   * the imported com.solvilix.ui.cview.iv.ImageView used by ivCover.
   */
  @NonNull
  public final android.widget.ImageView ivReviewEdit;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final RelativeLayout rlNewsHeader;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewVote;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final TextView tvTitleEn;

  private ActivityGalvoVioDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull android.widget.ImageView ivReviewEdit,
      @NonNull LinearLayout llControl,
      @NonNull RelativeLayout rlNewsHeader, @NonNull TextView tvReview,
      @NonNull TextView tvReviewVote, @NonNull TextView tvTitleCn, @NonNull TextView tvTitleEn) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivReviewEdit = ivReviewEdit;
    this.llControl = llControl;
    this.rlNewsHeader = rlNewsHeader;
    this.tvReview = tvReview;
    this.tvReviewVote = tvReviewVote;
    this.tvTitleCn = tvTitleCn;
    this.tvTitleEn = tvTitleEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalvoVioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalvoVioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only lends layout parameters; a true
    // attachToParent adds the view afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_review_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalvoVioDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The lookup's result takes the declared variable's type, so a view under iv_cover of
      // another class fails with ClassCastException rather than the missing-ID error.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_review_edit;
      android.widget.ImageView ivReviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewEdit == null) {
        break missingId;
      }

      id = R.id.ll_control;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.rl_news_header;
      RelativeLayout rlNewsHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlNewsHeader == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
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

      id = R.id.tv_title_en;
      TextView tvTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEn == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a tree whose root is another type throws
      // ClassCastException even when all eight children exist.
      return new ActivityGalvoVioDetailBinding((LinearLayout) rootView, ivCover, ivReviewEdit,
          llControl, rlNewsHeader, tvReview, tvReviewVote, tvTitleCn, tvTitleEn);
    }
    // The order of the checks above decides which ID is reported: with tv_review and tv_title_en
    // both absent, id is R.id.tv_review at the break, so that name is given.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
