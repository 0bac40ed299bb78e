/*
 * Binds activity_plan_edit, a ConstraintLayout root with cover images, a save button, an included
 * toolbar, a RecyclerPickerView and six TextViews. inflate builds the tree and passes the root to
 * bind, which checks twelve ids in field order. The toolbar is found as a plain View and wrapped
 * by LayoutToolbarWhiteWithoutShadowBinding.bind, so its inner views are reached through
 * llToolbar. Any missing id ends the lookups and becomes a NullPointerException carrying that id's
 * resource name, so a partly filled binding is never returned.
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
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds activity_plan_edit. ImageView here is the imported com.solvilix.ui.cview.iv type; only
 * ivSaveBtn is the platform android.widget.ImageView.
 */
public final class ActivityPlanEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final android.widget.ImageView ivSaveBtn;

  /**
   * Holds the included toolbar's own binding, not a view; the toolbar's root view is reached
   * through llToolbar.getRoot().
   */
  @NonNull
  public final LayoutToolbarWhiteWithoutShadowBinding llToolbar;

  @NonNull
  public final RecyclerPickerView rvDailyTask;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvExpectedTime;

  @NonNull
  public final TextView tvGoal;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only references it has already checked for null.
   */
  private ActivityPlanEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookCover, @NonNull ImageView ivCover, @NonNull ImageView ivMask,
      @NonNull android.widget.ImageView ivSaveBtn,
      @NonNull LayoutToolbarWhiteWithoutShadowBinding llToolbar,
      @NonNull RecyclerPickerView rvDailyTask, @NonNull TextView tvAuthor,
      @NonNull TextView tvExpectedTime, @NonNull TextView tvGoal, @NonNull TextView tvInfo,
      @NonNull TextView tvLevel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivCover = ivCover;
    this.ivMask = ivMask;
    this.ivSaveBtn = ivSaveBtn;
    this.llToolbar = llToolbar;
    this.rvDailyTask = rvDailyTask;
    this.tvAuthor = tvAuthor;
    this.tvExpectedTime = tvExpectedTime;
    this.tvGoal = tvGoal;
    this.tvInfo = tvInfo;
    this.tvLevel = tvLevel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the layout's own root; an
    // attaching inflate would return the parent instead, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.activity_plan_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_save_btn;
      // A view under iv_save_btn must be an android.widget.ImageView or a subclass of it, or the
      // assignment throws ClassCastException.
      android.widget.ImageView ivSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveBtn == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      View llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }
      // The toolbar's own bind checks its inner ids; a failure there throws before rv_daily_task
      // and the TextViews are looked up.
      LayoutToolbarWhiteWithoutShadowBinding binding_llToolbar = LayoutToolbarWhiteWithoutShadowBinding.bind(llToolbar);

      id = R.id.rv_daily_task;
      RecyclerPickerView rvDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyTask == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_expected_time;
      TextView tvExpectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedTime == null) {
        break missingId;
      }

      id = R.id.tv_goal;
      TextView tvGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPlanEditBinding((ConstraintLayout) rootView, ivBookCover, ivCover, ivMask,
          ivSaveBtn, binding_llToolbar, rvDailyTask, tvAuthor, tvExpectedTime, tvGoal, tvInfo,
          tvLevel, tvTitle);
    }
    // Example: with tv_goal missing and every earlier id present, the lookups stop at tv_goal, and
    // the message ends in id/tv_goal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
