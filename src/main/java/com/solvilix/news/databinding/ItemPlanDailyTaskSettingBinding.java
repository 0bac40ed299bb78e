/*
 * Wraps the item_plan_daily_task_setting layout, whose LinearLayout root holds two TextViews. The
 * inflate overloads create the tree and pass its root to bind. Bind finds both text views by id
 * and returns a binding only if both exist; otherwise it throws with the missing id's resource
 * name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemPlanDailyTaskSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDailyAmount;

  @NonNull
  public final TextView tvExpectedDays;

  private ItemPlanDailyTaskSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDailyAmount, @NonNull TextView tvExpectedDays) {
    this.rootView = rootView;
    this.tvDailyAmount = tvDailyAmount;
    this.tvExpectedDays = tvExpectedDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanDailyTaskSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanDailyTaskSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root, which bind needs;
    // attaching is done by hand afterward and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_daily_task_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanDailyTaskSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      // tv_daily_amount is checked first, so if both views are absent the error names it rather
      // than tv_expected_days.
      id = R.id.tv_daily_amount;
      TextView tvDailyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyAmount == null) {
        break missingId;
      }

      id = R.id.tv_expected_days;
      TextView tvExpectedDays = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedDays == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new ItemPlanDailyTaskSettingBinding((LinearLayout) rootView, tvDailyAmount,
          tvExpectedDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
