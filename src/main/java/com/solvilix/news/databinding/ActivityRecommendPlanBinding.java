/*
 * Binds the views of activity_recommend_plan, whose root is a ConstraintLayout, to typed public
 * fields. Both inflate overloads inflate the layout detached and pass the result to bind. bind
 * resolves nine ids under the root one after another and constructs the binding only when all nine
 * are present. A missing id stops the lookups at that point and ends in a NullPointerException
 * that names the resource. No state beyond the found views is kept.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ActivityRecommendPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Stored as a plain View, so bg_bottom may be any view class in the layout without breaking the
   * lookup.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivBanner;

  /**
   * ivClose is the platform ImageView, while ivBanner uses the imported ImageView from
   * com.solvilix.ui.cview.iv. The layout must keep these exact classes for each id.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final RecyclerView rvRecommendPlan;

  @NonNull
  public final TextView tvActionAll;

  @NonNull
  public final TextView tvActionFreedom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, passing the found views by position in the same order as the field
   * declarations; the two ImageView parameters are of different classes and must not be swapped.
   */
  private ActivityRecommendPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bgBottom,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivBanner,
      @NonNull android.widget.ImageView ivClose, @NonNull RecyclerView rvRecommendPlan,
      @NonNull TextView tvActionAll, @NonNull TextView tvActionFreedom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgBottom = bgBottom;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.rvRecommendPlan = rvRecommendPlan;
    this.tvActionAll = tvActionAll;
    this.tvActionFreedom = tvActionFreedom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root receives no parent layout
    // parameters and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false and attaching is left to addView below. With
    // attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.activity_recommend_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendPlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run from app_bar_layout to tv_title. If iv_close, the fifth, is missing, the four
    // lookups after it never run and iv_close is the id named in the exception.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_recommend_plan;
      // Typed as the plain RecyclerView, unlike the custom loading list used by the reader review
      // layout.
      RecyclerView rvRecommendPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendPlan == null) {
        break missingId;
      }

      id = R.id.tv_action_all;
      TextView tvActionAll = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAll == null) {
        break missingId;
      }

      id = R.id.tv_action_freedom;
      TextView tvActionFreedom = ViewBindings.findChildViewById(rootView, id);
      if (tvActionFreedom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; bind on a root of any other type
      // throws ClassCastException here.
      return new ActivityRecommendPlanBinding((ConstraintLayout) rootView, appBarLayout, bgBottom,
          coordinatorLayout, ivBanner, ivClose, rvRecommendPlan, tvActionAll, tvActionFreedom,
          tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it runs
    // only after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
