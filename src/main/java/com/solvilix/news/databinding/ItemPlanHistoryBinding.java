/*
 * Wraps the item_plan_history layout, a LinearLayout root with one ImageView and two TextViews.
 * The inflate overloads build the tree and pass its root to bind. Bind resolves the three ids in
 * turn and either returns a binding with every field set or throws with the first missing id's
 * name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemPlanHistoryBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlanStatus;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvJoinedTime;

  private ItemPlanHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlanStatus,
      @NonNull TextView tvExpireTime, @NonNull TextView tvJoinedTime) {
    this.rootView = rootView;
    this.ivPlanStatus = ivPlanStatus;
    this.tvExpireTime = tvExpireTime;
    this.tvJoinedTime = tvJoinedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the return value the inflated root that bind expects; addView
    // attaches it afterward when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Checked first, so if iv_plan_status is absent the two time text views are never looked up.
      id = R.id.iv_plan_status;
      ImageView ivPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanStatus == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_joined_time;
      TextView tvJoinedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemPlanHistoryBinding((LinearLayout) rootView, ivPlanStatus, tvExpireTime,
          tvJoinedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
