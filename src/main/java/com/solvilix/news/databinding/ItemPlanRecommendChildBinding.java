/*
 * Holds references to the ten child views of the item_plan_recommend_child layout, whose root is a
 * CardView. The three book covers are the project's own ImageView class, while the two backgrounds
 * use the platform one. inflate builds the tree and passes its root to bind, which resolves every
 * id in order. bind throws on the first missing view and otherwise calls the private constructor,
 * so a built binding has all fields non-null.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemPlanRecommendChildBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed with the imported com.solvilix.ui.cview.iv.ImageView. The layout must place that class,
   * or a subclass, at each of the three cover ids.
   */
  @NonNull
  public final ImageView ivBookCover1;

  @NonNull
  public final ImageView ivBookCover2;

  @NonNull
  public final ImageView ivBookCover3;

  /**
   * The bare name ImageView means com.solvilix.ui.cview.iv.ImageView through the import, so the
   * platform class needs its full name. ivCardBg and ivPlanInfoBg are platform ImageViews, and the
   * three covers are the imported type.
   */
  @NonNull
  public final android.widget.ImageView ivCardBg;

  @NonNull
  public final android.widget.ImageView ivPlanInfoBg;

  @NonNull
  public final TextView tvDetailBtn;

  @NonNull
  public final TextView tvPlanLevel;

  @NonNull
  public final TextView tvPlanPeriod;

  @NonNull
  public final TextView tvPlanTarget;

  @NonNull
  public final TextView tvPlanTitle;

  /**
   * Private and called only from bind. Parameter order matters because several arguments share a
   * type: three cover ImageViews, two platform ImageViews and five TextViews.
   */
  private ItemPlanRecommendChildBinding(@NonNull CardView rootView,
      @NonNull ImageView ivBookCover1, @NonNull ImageView ivBookCover2,
      @NonNull ImageView ivBookCover3, @NonNull android.widget.ImageView ivCardBg,
      @NonNull android.widget.ImageView ivPlanInfoBg, @NonNull TextView tvDetailBtn,
      @NonNull TextView tvPlanLevel, @NonNull TextView tvPlanPeriod,
      @NonNull TextView tvPlanTarget, @NonNull TextView tvPlanTitle) {
    this.rootView = rootView;
    this.ivBookCover1 = ivBookCover1;
    this.ivBookCover2 = ivBookCover2;
    this.ivBookCover3 = ivBookCover3;
    this.ivCardBg = ivCardBg;
    this.ivPlanInfoBg = ivPlanInfoBg;
    this.tvDetailBtn = tvDetailBtn;
    this.tvPlanLevel = tvPlanLevel;
    this.tvPlanPeriod = tvPlanPeriod;
    this.tvPlanTarget = tvPlanTarget;
    this.tvPlanTitle = tvPlanTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanRecommendChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanRecommendChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_plan_recommend_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanRecommendChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_book_cover_1;
      // The bare name here resolves to the imported class. A platform ImageView at iv_book_cover_1
      // would throw ClassCastException at this assignment instead of reaching the missing-view
      // exception.
      ImageView ivBookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover1 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_2;
      ImageView ivBookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover2 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_3;
      ImageView ivBookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover3 == null) {
        break missingId;
      }

      id = R.id.iv_card_bg;
      // The full name selects the platform class, so any android.widget.ImageView, including the
      // imported subclass type if it is one, satisfies the cast.
      android.widget.ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_plan_info_bg;
      android.widget.ImageView ivPlanInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanInfoBg == null) {
        break missingId;
      }

      id = R.id.tv_detail_btn;
      TextView tvDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBtn == null) {
        break missingId;
      }

      id = R.id.tv_plan_level;
      TextView tvPlanLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanLevel == null) {
        break missingId;
      }

      id = R.id.tv_plan_period;
      TextView tvPlanPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPeriod == null) {
        break missingId;
      }

      id = R.id.tv_plan_target;
      TextView tvPlanTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTarget == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new ItemPlanRecommendChildBinding((CardView) rootView, ivBookCover1, ivBookCover2,
          ivBookCover3, ivCardBg, ivPlanInfoBg, tvDetailBtn, tvPlanLevel, tvPlanPeriod, tvPlanTarget,
          tvPlanTitle);
    }
    // getResourceName gives the package:type/entry form of the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
