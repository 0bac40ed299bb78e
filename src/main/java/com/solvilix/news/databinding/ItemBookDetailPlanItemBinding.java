/*
 * Gives typed access to a layout whose root is a CardView holding three ShapeableImageViews, two
 * ImageViews, one plain View and four TextViews. inflate produces the tree and delegates to bind,
 * which resolves the ten children one by one in field order. Only when all are present does it
 * cast the root and build the binding. A caller that already has an inflated tree can use bind
 * alone, and the result's fields stay fixed to that tree.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class ItemBookDetailPlanItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three cover fields are separate views, each found by its own id with no array, so code
   * filling them must address each by name.
   */
  @NonNull
  public final ShapeableImageView ivBookDetailBookCover1;

  @NonNull
  public final ShapeableImageView ivBookDetailBookCover2;

  @NonNull
  public final ShapeableImageView ivBookDetailBookCover3;

  @NonNull
  public final ImageView ivBookDetailCardBg;

  @NonNull
  public final ImageView ivBookDetailInfoBg;

  /**
   * Typed as View, so the lookup puts no constraint on the widget class used for this id.
   */
  @NonNull
  public final View layoutNightCover;

  @NonNull
  public final TextView tvBookDetailPlanLevel;

  @NonNull
  public final TextView tvBookDetailPlanTarget;

  @NonNull
  public final TextView tvBookDetailPlanTime;

  @NonNull
  public final TextView tvBookDetailPlanTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument was found; the
   * constructor itself does no checks.
   */
  private ItemBookDetailPlanItemBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView ivBookDetailBookCover1,
      @NonNull ShapeableImageView ivBookDetailBookCover2,
      @NonNull ShapeableImageView ivBookDetailBookCover3, @NonNull ImageView ivBookDetailCardBg,
      @NonNull ImageView ivBookDetailInfoBg, @NonNull View layoutNightCover,
      @NonNull TextView tvBookDetailPlanLevel, @NonNull TextView tvBookDetailPlanTarget,
      @NonNull TextView tvBookDetailPlanTime, @NonNull TextView tvBookDetailPlanTitle) {
    this.rootView = rootView;
    this.ivBookDetailBookCover1 = ivBookDetailBookCover1;
    this.ivBookDetailBookCover2 = ivBookDetailBookCover2;
    this.ivBookDetailBookCover3 = ivBookDetailBookCover3;
    this.ivBookDetailCardBg = ivBookDetailCardBg;
    this.ivBookDetailInfoBg = ivBookDetailInfoBg;
    this.layoutNightCover = layoutNightCover;
    this.tvBookDetailPlanLevel = tvBookDetailPlanLevel;
    this.tvBookDetailPlanTarget = tvBookDetailPlanTarget;
    this.tvBookDetailPlanTime = tvBookDetailPlanTime;
    this.tvBookDetailPlanTitle = tvBookDetailPlanTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent to derive
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // CardView without adding it. It also makes the call return the CardView itself, which bind
    // needs to cast.
    View root = inflater.inflate(R.layout.item_book_detail_plan_item, parent, false);
    if (attachToParent) {
      // addView is the only place the caller's attachToParent takes effect; a null parent here
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailPlanItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      // Ten sequential lookups; the first null stops the chain, so later views are not searched
      // for.
      id = R.id.iv_book_detail_book_cover_1;
      ShapeableImageView ivBookDetailBookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailBookCover1 == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_book_cover_2;
      ShapeableImageView ivBookDetailBookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailBookCover2 == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_book_cover_3;
      ShapeableImageView ivBookDetailBookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailBookCover3 == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_card_bg;
      ImageView ivBookDetailCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailCardBg == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_info_bg;
      ImageView ivBookDetailInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailInfoBg == null) {
        break missingId;
      }

      id = R.id.layout_night_cover;
      View layoutNightCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutNightCover == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_plan_level;
      TextView tvBookDetailPlanLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailPlanLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_plan_target;
      TextView tvBookDetailPlanTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailPlanTarget == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_plan_time;
      TextView tvBookDetailPlanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailPlanTime == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_plan_title;
      TextView tvBookDetailPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailPlanTitle == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the layout's root is another type, even
      // when all ten children exist.
      return new ItemBookDetailPlanItemBinding((CardView) rootView, ivBookDetailBookCover1,
          ivBookDetailBookCover2, ivBookDetailBookCover3, ivBookDetailCardBg, ivBookDetailInfoBg,
          layoutNightCover, tvBookDetailPlanLevel, tvBookDetailPlanTarget, tvBookDetailPlanTime,
          tvBookDetailPlanTitle);
    }
    // Example: if only layout_night_cover is absent, the five earlier lookups pass and id is
    // R.id.layout_night_cover at the break. The message then ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
