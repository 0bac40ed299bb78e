/*
 * Binds the item_user_plan layout. It has a ConstraintLayout root holding a checkbox, a
 * HorizontalProgressView, two images of the imported com.solvilix.ui.cview.iv type and three text
 * views. Inflation ends in bind, which resolves all seven children in field order before
 * constructing, so every public field is non-null in any binding that exists. A missing view
 * aborts with the first absent id in the message.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;
import com.solvilix.ui.cview.HorizontalProgressView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUserPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final HorizontalProgressView hpPlanTaskProgress;

  /**
   * ImageView is the imported com.solvilix.ui.cview.iv class for both ivCover and ivForeground.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivForeground;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvPlanTaskProgress;

  @NonNull
  public final TextView tvTitle;

  private ItemUserPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull HorizontalProgressView hpPlanTaskProgress,
      @NonNull ImageView ivCover, @NonNull ImageView ivForeground, @NonNull TextView tvLeftDays,
      @NonNull TextView tvPlanTaskProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.hpPlanTaskProgress = hpPlanTaskProgress;
    this.ivCover = ivCover;
    this.ivForeground = ivForeground;
    this.tvLeftDays = tvLeftDays;
    this.tvPlanTaskProgress = tvPlanTaskProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and no parent layout parameters are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate unattached, then add by hand, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.item_user_plan, parent, false);
    if (attachToParent) {
      // NullPointerException here when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPlanBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so a break leaves the id of the first missing
    // view. For example, a layout without tv_left_days stops after iv_foreground with id set to
    // R.id.tv_left_days.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.hp_plan_task_progress;
      HorizontalProgressView hpPlanTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (hpPlanTaskProgress == null) {
        break missingId;
      }

      // ItemTopicDetailTopicBookBinding uses this same iv_cover id constant with BookCoverView.
      // Here the view found must be the imported ImageView type, since the lookup is limited to
      // this root.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      ImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      id = R.id.tv_left_days;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tv_plan_task_progress;
      TextView tvPlanTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all seven lookups, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemUserPlanBinding((ConstraintLayout) rootView, checkBox, hpPlanTaskProgress,
          ivCover, ivForeground, tvLeftDays, tvPlanTaskProgress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
