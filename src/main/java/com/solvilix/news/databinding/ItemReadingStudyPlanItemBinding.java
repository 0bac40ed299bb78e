/*
 * Wraps the layout item_reading_study_plan_item, a CardView, in a holder with three book-cover
 * images, a background image, a background view and five text views. inflate builds the layout and
 * hands its root to bind. bind finds each child by id in turn and builds the binding only when all
 * ten are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadingStudyPlanItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three covers use the imported custom ImageView class. Each one is found separately by its
   * own id, iv_book_cover_1 to iv_book_cover_3.
   */
  @NonNull
  public final ImageView ivBookCover1;

  @NonNull
  public final ImageView ivBookCover2;

  @NonNull
  public final ImageView ivBookCover3;

  /**
   * Fully qualified because the simple name ImageView is taken by the custom import. Here the
   * layout has to provide a platform ImageView.
   */
  @NonNull
  public final android.widget.ImageView ivCardBg;

  /**
   * Typed as a plain View despite its name, so only the View API is available on it without a
   * cast.
   */
  @NonNull
  public final View ivPlanInfoBg;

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

  private ItemReadingStudyPlanItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivBookCover1, @NonNull ImageView ivBookCover2,
      @NonNull ImageView ivBookCover3, @NonNull android.widget.ImageView ivCardBg,
      @NonNull View ivPlanInfoBg,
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
  public static ItemReadingStudyPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingStudyPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params and returns the card
    // root that bind needs. Attaching happens below only when asked, and it then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_reading_study_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingStudyPlanItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup jumps to the throw after this block. The return inside the
    // block runs only if all lookups succeed.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found.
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

      // The layout at iv_card_bg must hold a platform ImageView, not the custom class used for the
      // covers.
      id = R.id.iv_card_bg;
      android.widget.ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_plan_info_bg;
      View ivPlanInfoBg = ViewBindings.findChildViewById(rootView, id);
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

      // This cast throws ClassCastException if the root passed to bind is not a CardView, even
      // when every child was found.
      return new ItemReadingStudyPlanItemBinding((CardView) rootView, ivBookCover1, ivBookCover2,
          ivBookCover3, ivCardBg, ivPlanInfoBg, tvPlanLevel, tvPlanPeriod, tvPlanTarget,
          tvPlanTitle, tvTagTest);
    }
    // Turns the numeric id into its package:type/entry name so the message names the missing view,
    // for example one ending in id/tv_plan_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
