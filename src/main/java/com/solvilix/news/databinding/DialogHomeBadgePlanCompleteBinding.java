/*
 * Binds the dialog_home_badge_plan_complete layout, whose root is a FrameLayout, to typed fields
 * for 22 child views: a CardView, image views including an AppCompatImageView and a
 * LottieAnimationView, a LinearLayout and many TextViews. Both inflate overloads create the tree
 * and go through bind, which resolves every child by id in a fixed order. Only when all 22 are
 * present does it call the private constructor, so a built binding never holds a null field. The
 * first absent id ends the lookups and becomes the text of a NullPointerException.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.news.R;

/**
 * Holds view references only, and keeping the binding keeps the whole inflated tree reachable
 * through rootView.
 */
public final class DialogHomeBadgePlanCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView dialogWindow;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivBadgeLight;

  @NonNull
  public final ImageView ivBadgeObtained;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivBtnLabel;

  @NonNull
  public final LottieAnimationView ivFireworkView;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final TextView tvBadgePending;

  @NonNull
  public final TextView tvBookAmount;

  @NonNull
  public final TextView tvBookAmountSuffix;

  @NonNull
  public final TextView tvBtnLabel;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvPlanInfo;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedTime;

  @NonNull
  public final TextView tvUsedTimeSuffix;

  @NonNull
  public final TextView tvWordAmount;

  @NonNull
  public final TextView tvWordAmountSuffix;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match the call at the end of bind, and since most parameters share the TextView type,
   * swapping two of them compiles but wires fields to the wrong views.
   */
  private DialogHomeBadgePlanCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull CardView dialogWindow, @NonNull ImageView ivBadge, @NonNull ImageView ivBadgeLight,
      @NonNull ImageView ivBadgeObtained, @NonNull AppCompatImageView ivBg,
      @NonNull ImageView ivBtnLabel, @NonNull LottieAnimationView ivFireworkView,
      @NonNull LinearLayout layoutBtn, @NonNull TextView tvBadgePending,
      @NonNull TextView tvBookAmount, @NonNull TextView tvBookAmountSuffix,
      @NonNull TextView tvBtnLabel, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull TextView tvLabel3, @NonNull TextView tvPlanInfo, @NonNull TextView tvSummary,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedTime, @NonNull TextView tvUsedTimeSuffix,
      @NonNull TextView tvWordAmount, @NonNull TextView tvWordAmountSuffix) {
    this.rootView = rootView;
    this.dialogWindow = dialogWindow;
    this.ivBadge = ivBadge;
    this.ivBadgeLight = ivBadgeLight;
    this.ivBadgeObtained = ivBadgeObtained;
    this.ivBg = ivBg;
    this.ivBtnLabel = ivBtnLabel;
    this.ivFireworkView = ivFireworkView;
    this.layoutBtn = layoutBtn;
    this.tvBadgePending = tvBadgePending;
    this.tvBookAmount = tvBookAmount;
    this.tvBookAmountSuffix = tvBookAmountSuffix;
    this.tvBtnLabel = tvBtnLabel;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvPlanInfo = tvPlanInfo;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.tvUsedTime = tvUsedTime;
    this.tvUsedTimeSuffix = tvUsedTimeSuffix;
    this.tvWordAmount = tvWordAmount;
    this.tvWordAmountSuffix = tvWordAmountSuffix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeBadgePlanCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeBadgePlanCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment apart from inflation, so the
    // returned root is the layout's own root rather than the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_home_badge_plan_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeBadgePlanCompleteBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // id is reassigned before every lookup, so at a break it holds exactly the id that failed, and
    // views found earlier are dropped.
    missingId: {
      id = R.id.dialog_window;
      CardView dialogWindow = ViewBindings.findChildViewById(rootView, id);
      if (dialogWindow == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_badge_light;
      ImageView ivBadgeLight = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLight == null) {
        break missingId;
      }

      id = R.id.iv_badge_obtained;
      ImageView ivBadgeObtained = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeObtained == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // Each variable's declared type fixes the generic result of findChildViewById, so a view
      // present under this id but not an AppCompatImageView throws ClassCastException instead of
      // being reported as missing.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_btn_label;
      ImageView ivBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnLabel == null) {
        break missingId;
      }

      id = R.id.iv_firework_view;
      // The animation view is only located here; nothing in bind configures or starts it.
      LottieAnimationView ivFireworkView = ViewBindings.findChildViewById(rootView, id);
      if (ivFireworkView == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      // layoutBtn is a LinearLayout child distinct from the root, so it goes through the same
      // lookup as the image and text views.
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.tv_badge_pending;
      TextView tvBadgePending = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgePending == null) {
        break missingId;
      }

      id = R.id.tv_book_amount;
      TextView tvBookAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_amount_suffix;
      TextView tvBookAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAmountSuffix == null) {
        break missingId;
      }

      id = R.id.tv_btn_label;
      TextView tvBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLabel == null) {
        break missingId;
      }

      // The lookups follow the field order, and only the first absent view is reported: if
      // tv_label_1 and tv_label_3 are both absent, the message names tv_label_1 and the remaining
      // lookups never run.
      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_plan_info;
      TextView tvPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanInfo == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_time;
      TextView tvUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTime == null) {
        break missingId;
      }

      id = R.id.tv_used_time_suffix;
      TextView tvUsedTimeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTimeSuffix == null) {
        break missingId;
      }

      id = R.id.tv_word_amount;
      TextView tvWordAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordAmount == null) {
        break missingId;
      }

      id = R.id.tv_word_amount_suffix;
      TextView tvWordAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvWordAmountSuffix == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned non-null; the root is cast here, so a root that
      // is not a FrameLayout fails with ClassCastException even when every child exists.
      return new DialogHomeBadgePlanCompleteBinding((FrameLayout) rootView, dialogWindow, ivBadge,
          ivBadgeLight, ivBadgeObtained, ivBg, ivBtnLabel, ivFireworkView, layoutBtn,
          tvBadgePending, tvBookAmount, tvBookAmountSuffix, tvBtnLabel, tvLabel1, tvLabel2,
          tvLabel3, tvPlanInfo, tvSummary, tvTitle, tvUsedTime, tvUsedTimeSuffix, tvWordAmount,
          tvWordAmountSuffix);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into its
    // package:type/entry name, so the message shows a readable id, for example one ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
