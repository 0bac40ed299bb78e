/*
 * Binds the activity_finished_plan layout to typed fields for a loading plan list, a Toolbar and a
 * total text view, with a ConstraintLayout root. bind finds the three views in that order and
 * builds the binding only when all exist; inflate creates the tree and passes it to bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityFinishedPlanBinding implements ViewBinding {
  /**
   * Declared ConstraintLayout, so the layout's root must be one; bind casts it and throws
   * ClassCastException otherwise.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvPlanList;

  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvPlanTotal;

  private ActivityFinishedPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingRecyclerView rvPlanList, @NonNull Toolbar toolbarWhite,
      @NonNull TextView tvPlanTotal) {
    this.rootView = rootView;
    this.rvPlanList = rvPlanList;
    this.toolbarWhite = toolbarWhite;
    this.tvPlanTotal = tvPlanTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishedPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishedPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; when attachToParent is
    // true the root is added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.activity_finished_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishedPlanBinding bind(@NonNull View rootView) {
    int id;
    // If tv_plan_total alone is absent, the first two lookups pass, id ends as R.id.tv_plan_total,
    // and the error after the block names that entry.
    missingId: {
      id = R.id.rv_plan_list;
      LoadingRecyclerView rvPlanList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanList == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_plan_total;
      TextView tvPlanTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTotal == null) {
        break missingId;
      }

      return new ActivityFinishedPlanBinding((ConstraintLayout) rootView, rvPlanList, toolbarWhite,
          tvPlanTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
