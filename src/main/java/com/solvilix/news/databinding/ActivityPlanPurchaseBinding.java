/*
 * Binds activity_plan_purchase, a LinearLayout root with two Buttons and three TextViews. inflate
 * creates the tree, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * five ids in the order charge, confirm, price, title, user_coins and builds the binding only when
 * every one resolves. The first id that resolves to nothing is reported by resource name in a
 * NullPointerException.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * charge and confirm are declared as Button, so the layout must provide Button views, or
   * subclasses of Button, under those ids.
   */
  @NonNull
  public final Button charge;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userCoins;

  private ActivityPlanPurchaseBinding(@NonNull LinearLayout rootView, @NonNull Button charge,
      @NonNull Button confirm, @NonNull TextView price, @NonNull TextView title,
      @NonNull TextView userCoins) {
    this.rootView = rootView;
    this.charge = charge;
    this.confirm = confirm;
    this.price = price;
    this.title = title;
    this.userCoins = userCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached, the binding wraps root rather than parent, so getRoot returns the
    // inflated layout's own root.
    return bind(root);
  }

  @NonNull
  public static ActivityPlanPurchaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.charge;
      Button charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // R.id.title is looked up among rootView's descendants only, so a view with that id outside
      // this layout is never picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_coins;
      TextView userCoins = ViewBindings.findChildViewById(rootView, id);
      if (userCoins == null) {
        break missingId;
      }

      return new ActivityPlanPurchaseBinding((LinearLayout) rootView, charge, confirm, price, title,
          userCoins);
    }
    // With charge and confirm found but price missing, id is R.id.price here and the message ends
    // in id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
