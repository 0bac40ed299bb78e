/*
 * Gives typed access to a layout whose root is a LinearLayout containing a RecyclerView and a
 * TextView. inflate creates the tree and hands it to bind, which finds both children before
 * constructing the binding. Callers therefore get either a complete binding or an exception.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemBookDetailPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemPlan;

  @NonNull
  public final TextView tvBookDetailItemPlanTitle;

  private ItemBookDetailPlanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemPlan, @NonNull TextView tvBookDetailItemPlanTitle) {
    this.rootView = rootView;
    this.rvBookDetailItemPlan = rvBookDetailItemPlan;
    this.tvBookDetailItemPlanTitle = tvBookDetailItemPlanTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and its root layout_ attributes are not applied until
    // a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_detail_plan, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent. That parent also went to the inflater above, so the
      // root already has matching layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailPlanBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both children are missing the message names this
      // id.
      id = R.id.rv_book_detail_item_plan;
      RecyclerView rvBookDetailItemPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemPlan == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_plan_title;
      TextView tvBookDetailItemPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemPlanTitle == null) {
        break missingId;
      }

      // Constructing only after both lookups succeed means no binding ever holds a null field.
      return new ItemBookDetailPlanBinding((LinearLayout) rootView, rvBookDetailItemPlan,
          tvBookDetailItemPlanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
