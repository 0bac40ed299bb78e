/*
 * Binds the item_membership_page_badge_plans layout, a LinearLayout root holding a TextView button
 * and a RecyclerView. Both inflate overloads end in bind. bind looks up the two children in order
 * and either returns the binding or throws, naming the first missing id.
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

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipPageBadgePlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllPlans;

  /**
   * Only the view is held here. Its adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView rvBadgePlans;

  private ItemMembershipPageBadgePlansBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAllPlans, @NonNull RecyclerView rvBadgePlans) {
    this.rootView = rootView;
    this.btnAllPlans = btnAllPlans;
    this.rvBadgePlans = rvBadgePlans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageBadgePlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageBadgePlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership_page_badge_plans, parent, false);
    // parent must be non-null here. The inflater was told not to attach, so it only borrowed
    // parent's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageBadgePlansBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // btn_all_plans is checked before rv_badge_plans, so if both are absent the message names
    // btn_all_plans.
    missingId: {
      id = R.id.btn_all_plans;
      TextView btnAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPlans == null) {
        break missingId;
      }

      id = R.id.rv_badge_plans;
      RecyclerView rvBadgePlans = ViewBindings.findChildViewById(rootView, id);
      if (rvBadgePlans == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMembershipPageBadgePlansBinding((LinearLayout) rootView, btnAllPlans,
          rvBadgePlans);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
