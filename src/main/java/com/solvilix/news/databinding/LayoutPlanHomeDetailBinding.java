/*
 * Binds the plan detail page, whose ScrollView root holds a history TextView and a RecyclerView
 * for detail items. inflate reads the detail layout and hands the tree to bind. bind requires both
 * children by id, history first, before building the holder.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPlanHomeDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView detailHistory;

  /**
   * A RecyclerView shows nothing until it is given an adapter and a layout manager; this holder
   * only exposes it.
   */
  @NonNull
  public final RecyclerView planDetailContainer;

  private LayoutPlanHomeDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView detailHistory, @NonNull RecyclerView planDetailContainer) {
    this.rootView = rootView;
    this.detailHistory = detailHistory;
    this.planDetailContainer = planDetailContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens in the addView step, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_plan_home_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHomeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detail_history;
      TextView detailHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailHistory == null) {
        break missingId;
      }

      id = R.id.plan_detail_container;
      RecyclerView planDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (planDetailContainer == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast, while the two child views may sit at any
      // depth below it.
      return new LayoutPlanHomeDetailBinding((ScrollView) rootView, detailHistory,
          planDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
