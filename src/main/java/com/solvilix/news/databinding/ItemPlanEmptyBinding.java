/*
 * Wraps the item_plan_empty layout and exposes a TextView, a plain View and a DividerView as typed
 * fields. Inflation always goes through bind, which resolves the three ids in order and stops at
 * the first that is absent, throwing an exception that names it. A returned binding therefore
 * always has every field set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.DividerView;

public final class ItemPlanEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecommendPlan;

  /**
   * Typed as a plain View, so a view of any class under iv_step satisfies the lookup.
   */
  @NonNull
  public final View ivStep;

  @NonNull
  public final DividerView line;

  private ItemPlanEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRecommendPlan, @NonNull View ivStep, @NonNull DividerView line) {
    this.rootView = rootView;
    this.btnRecommendPlan = btnRecommendPlan;
    this.ivStep = ivStep;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToParent false here makes inflate return the layout root for bind; addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_recommend_plan;
      TextView btnRecommendPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommendPlan == null) {
        break missingId;
      }

      id = R.id.iv_step;
      View ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPlanEmptyBinding((ConstraintLayout) rootView, btnRecommendPlan, ivStep, line);
    }
    // Reached only through a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
