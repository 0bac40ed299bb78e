/*
 * Binds the plan progress page: a ScrollView root holding four TextViews (exit, history,
 * description, title) and a PlanCheckinArcView. inflate reads the progress layout and forwards the
 * tree to bind. bind resolves all five children by id in declaration order and builds the holder
 * only when each is present. A missing view raises NullPointerException naming its id, and the
 * later lookups are skipped.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.plan.cview.PlanCheckinArcView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPlanHomeProgressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView planExit;

  @NonNull
  public final TextView progressHistory;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final TextView tvPlanTitle;

  /**
   * PlanCheckinArcView is a custom view from the plan module. The view with id view_arc must be an
   * instance of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlanCheckinArcView viewArc;

  private LayoutPlanHomeProgressBinding(@NonNull ScrollView rootView, @NonNull TextView planExit,
      @NonNull TextView progressHistory, @NonNull TextView tvPlanDesc,
      @NonNull TextView tvPlanTitle, @NonNull PlanCheckinArcView viewArc) {
    this.rootView = rootView;
    this.planExit = planExit;
    this.progressHistory = progressHistory;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanTitle = tvPlanTitle;
    this.viewArc = viewArc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent contribute layout params only. The addView below
    // does the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_plan_home_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHomeProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.plan_exit;
      TextView planExit = ViewBindings.findChildViewById(rootView, id);
      if (planExit == null) {
        break missingId;
      }

      id = R.id.progress_history;
      TextView progressHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressHistory == null) {
        break missingId;
      }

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

      // This is the last lookup. If, say, tv_plan_title and view_arc are both missing, the message
      // names tv_plan_title, because the block is left there first.
      id = R.id.view_arc;
      PlanCheckinArcView viewArc = ViewBindings.findChildViewById(rootView, id);
      if (viewArc == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if the layout root is another type.
      return new LayoutPlanHomeProgressBinding((ScrollView) rootView, planExit, progressHistory,
          tvPlanDesc, tvPlanTitle, viewArc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
