/*
 * Binds the card laid out by R.layout.item_search_page_plan to typed fields: three book-cover
 * images, two background images and five text views under a CardView root. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated view to bind, and
 * both paths end in bind. bind resolves every child by ID and builds the instance only when all
 * ten are found. A missing child stops binding with a NullPointerException naming the first absent
 * ID, so a returned binding always holds non-null views.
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

public final class ItemSearchPagePlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three cover fields use the ImageView class imported from com.solvilix.ui.cview.iv. The two
   * background fields below use the platform android.widget.ImageView, written out in full because
   * the simple name is already taken by that import.
   */
  @NonNull
  public final ImageView ivBookCover1;

  @NonNull
  public final ImageView ivBookCover2;

  @NonNull
  public final ImageView ivBookCover3;

  @NonNull
  public final android.widget.ImageView ivCardBg;

  @NonNull
  public final android.widget.ImageView ivPlanInfoBg;

  @NonNull
  public final TextView tvPlanLevel;

  @NonNull
  public final TextView tvPlanPeriod;

  @NonNull
  public final TextView tvPlanTarget;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvTagTest;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemSearchPagePlanBinding(@NonNull CardView rootView, @NonNull ImageView ivBookCover1,
      @NonNull ImageView ivBookCover2, @NonNull ImageView ivBookCover3,
      @NonNull android.widget.ImageView ivCardBg, @NonNull android.widget.ImageView ivPlanInfoBg,
      @NonNull TextView tvPlanLevel, @NonNull TextView tvPlanPeriod, @NonNull TextView tvPlanTarget,
      @NonNull TextView tvPlanTitle, @NonNull TextView tvTagTest) {
    this.rootView = rootView;
    this.ivBookCover1 = ivBookCover1;
    this.ivBookCover2 = ivBookCover2;
    this.ivBookCover3 = ivBookCover3;
    this.ivCardBg = ivCardBg;
    this.ivPlanInfoBg = ivPlanInfoBg;
    this.tvPlanLevel = tvPlanLevel;
    this.tvPlanPeriod = tvPlanPeriod;
    this.tvPlanTarget = tvPlanTarget;
    this.tvPlanTitle = tvPlanTitle;
    this.tvTagTest = tvTagTest;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPagePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPagePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attachment
    // stays false so the returned view is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.item_search_page_plan, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPagePlanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_book_cover_1;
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
      android.widget.ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_plan_info_bg;
      android.widget.ImageView ivPlanInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanInfoBg == null) {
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

      id = R.id.tv_tag_test;
      TextView tvTagTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTest == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view whose root is some other type throws
      // ClassCastException.
      return new ItemSearchPagePlanBinding((CardView) rootView, ivBookCover1, ivBookCover2,
          ivBookCover3, ivCardBg, ivPlanInfoBg, tvPlanLevel, tvPlanPeriod, tvPlanTarget,
          tvPlanTitle, tvTagTest);
    }
    // Reached only through a break, so id still holds the ID that failed; getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
