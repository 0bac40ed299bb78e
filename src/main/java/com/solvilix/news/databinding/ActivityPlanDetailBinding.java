/*
 * Binds activity_plan_detail, a LinearLayout root with a title TextView, a description TextView
 * and a PlanDetailArcView. bind finds the three children by id in the order tv_plan_desc,
 * tv_plan_title, view_arc. It returns a binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.plan.cview.PlanDetailArcView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvPlanTitle;

  /**
   * Declared as PlanDetailArcView, so the layout must use that class under view_arc; a plain View
   * there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PlanDetailArcView viewArc;

  private ActivityPlanDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlanDesc,
      @NonNull TextView tvPlanTitle, @NonNull PlanDetailArcView viewArc) {
    this.rootView = rootView;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanTitle = tvPlanTitle;
    this.viewArc = viewArc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the caller to place getRoot into a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_plan_desc;
      TextView tvPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDesc == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.view_arc;
      PlanDetailArcView viewArc = ViewBindings.findChildViewById(rootView, id);
      if (viewArc == null) {
        break missingId;
      }

      return new ActivityPlanDetailBinding((LinearLayout) rootView, tvPlanDesc, tvPlanTitle,
          viewArc);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
