/*
 * Binds the activity_read_plan_detail layout to typed references to eighteen of its child views.
 * Either inflate overload inflates the layout and passes its root to bind, or a caller hands bind
 * an existing view directly. bind looks up each id in a fixed order, casts each view to its
 * declared type and stores the results in public final fields through the private constructor.
 * Because every instance is built by bind, each field is non-null once an instance exists. No
 * state is shared between instances, and each one belongs to the single view tree it was bound to.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.ui.cview.HorizontalProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReadPlanDetailBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are final and set once by the constructor; bind refuses to build an instance
   * if any lookup returns null, so callers need no null checks.
   */
  @NonNull
  public final HorizontalProgressView hpPlanTaskProgress;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivBadgeLabel;

  @NonNull
  public final ImageView ivBadgeLight;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRemovePlan;

  @NonNull
  public final LinearLayout layoutShareBtn;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RecyclerView rvPlanBooks;

  /**
   * This is the androidx.appcompat Toolbar, not the platform class, so the element under
   * toolbar_white must be that class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvDailyReminder;

  @NonNull
  public final TextView tvDailyTaskAmount;

  @NonNull
  public final TextView tvEditReminder;

  @NonNull
  public final TextView tvEditTaskAmount;

  @NonNull
  public final TextView tvPlanInfo;

  @NonNull
  public final TextView tvPlanLeftDays;

  @NonNull
  public final TextView tvPlanTaskProgress;

  @NonNull
  public final TextView tvPlanTitle;

  /**
   * Private, so only bind creates instances, and only after checking every argument for null; the
   * constructor itself checks nothing.
   */
  private ActivityReadPlanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView hpPlanTaskProgress, @NonNull ImageView ivBadge,
      @NonNull ImageView ivBadgeLabel, @NonNull ImageView ivBadgeLight, @NonNull ImageView ivCover,
      @NonNull ImageView ivRemovePlan, @NonNull LinearLayout layoutShareBtn,
      @NonNull LinearLayout llEdit, @NonNull RecyclerView rvPlanBooks,
      @NonNull Toolbar toolbarWhite, @NonNull TextView tvDailyReminder,
      @NonNull TextView tvDailyTaskAmount, @NonNull TextView tvEditReminder,
      @NonNull TextView tvEditTaskAmount, @NonNull TextView tvPlanInfo,
      @NonNull TextView tvPlanLeftDays, @NonNull TextView tvPlanTaskProgress,
      @NonNull TextView tvPlanTitle) {
    this.rootView = rootView;
    this.hpPlanTaskProgress = hpPlanTaskProgress;
    this.ivBadge = ivBadge;
    this.ivBadgeLabel = ivBadgeLabel;
    this.ivBadgeLight = ivBadgeLight;
    this.ivCover = ivCover;
    this.ivRemovePlan = ivRemovePlan;
    this.layoutShareBtn = layoutShareBtn;
    this.llEdit = llEdit;
    this.rvPlanBooks = rvPlanBooks;
    this.toolbarWhite = toolbarWhite;
    this.tvDailyReminder = tvDailyReminder;
    this.tvDailyTaskAmount = tvDailyTaskAmount;
    this.tvEditReminder = tvEditReminder;
    this.tvEditTaskAmount = tvEditTaskAmount;
    this.tvPlanInfo = tvPlanInfo;
    this.tvPlanLeftDays = tvPlanLeftDays;
    this.tvPlanTaskProgress = tvPlanTaskProgress;
    this.tvPlanTitle = tvPlanTitle;
  }

  /**
   * Returns the ConstraintLayout type rather than plain View, so callers can use ConstraintLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root gets no layout params derived from a
   * container.
   */
  @NonNull
  public static ActivityReadPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because addView is called on
   * it.
   */
  @NonNull
  public static ActivityReadPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachment is
    // always false here and done by hand below, so the returned view is the layout's own root
    // rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_read_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id; the labelled block lets every failure leave through one shared
   * throw path.
   */
  @NonNull
  public static ActivityReadPlanDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after any break it still holds the id that failed;
      // for example, if hp_plan_task_progress is found but iv_badge is not, the block exits with
      // id equal to R.id.iv_badge and no later id is tried.
      id = R.id.hp_plan_task_progress;
      // A view that has this id but a different class makes the cast throw ClassCastException, not
      // the missing-view error.
      HorizontalProgressView hpPlanTaskProgress = (HorizontalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (hpPlanTaskProgress == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_badge_label;
      ImageView ivBadgeLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLabel == null) {
        break missingId;
      }

      id = R.id.iv_badge_light;
      ImageView ivBadgeLight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLight == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_remove_plan;
      ImageView ivRemovePlan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemovePlan == null) {
        break missingId;
      }

      id = R.id.layout_share_btn;
      LinearLayout layoutShareBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShareBtn == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.rv_plan_books;
      RecyclerView rvPlanBooks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPlanBooks == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_daily_reminder;
      TextView tvDailyReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDailyReminder == null) {
        break missingId;
      }

      id = R.id.tv_daily_task_amount;
      TextView tvDailyTaskAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTaskAmount == null) {
        break missingId;
      }

      id = R.id.tv_edit_reminder;
      TextView tvEditReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditReminder == null) {
        break missingId;
      }

      id = R.id.tv_edit_task_amount;
      TextView tvEditTaskAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditTaskAmount == null) {
        break missingId;
      }

      id = R.id.tv_plan_info;
      TextView tvPlanInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanInfo == null) {
        break missingId;
      }

      id = R.id.tv_plan_left_days;
      TextView tvPlanLeftDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanLeftDays == null) {
        break missingId;
      }

      id = R.id.tv_plan_task_progress;
      TextView tvPlanTaskProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTaskProgress == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, every constructor argument is known to be
      // non-null.
      id = R.id.tv_plan_title;
      TextView tvPlanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast of the root throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityReadPlanDetailBinding((ConstraintLayout) rootView, hpPlanTaskProgress,
          ivBadge, ivBadgeLabel, ivBadgeLight, ivCover, ivRemovePlan, layoutShareBtn, llEdit,
          rvPlanBooks, toolbarWhite, tvDailyReminder, tvDailyTaskAmount, tvEditReminder,
          tvEditTaskAmount, tvPlanInfo, tvPlanLeftDays, tvPlanTaskProgress, tvPlanTitle);
    }
    // The local String reuses the label's name, which Java permits because labels and variables
    // have separate namespaces; in the example above, getResourceName yields a name of the form
    // package:id/iv_badge.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames any of these ids shows up here at bind time, not later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
