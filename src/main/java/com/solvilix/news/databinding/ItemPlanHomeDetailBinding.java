/*
 * Wraps the item_plan_home_detail layout, a CardView root with four TextViews and an ImageView
 * under short ids such as coins and title. Either inflate overload leads to bind, which looks up
 * the five ids in order. Bind stops at the first absent one and throws a NullPointerException that
 * names it; otherwise every field of the returned binding is set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemPlanHomeDetailBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as the CardView that bind cast it to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView coins;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView title;

  private ItemPlanHomeDetailBinding(@NonNull CardView rootView, @NonNull TextView coins,
      @NonNull ImageView icon, @NonNull TextView period, @NonNull TextView reward,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coins = coins;
    this.icon = icon;
    this.period = period;
    this.reward = reward;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not forwarding attachToParent keeps the returned view the card rather than the parent; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_plan_home_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanHomeDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Order decides the reported id: with both coins and title missing, the message names coins.
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new ItemPlanHomeDetailBinding((CardView) rootView, coins, icon, period, reward, title);
    }
    // getResourceName gives the package-qualified name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
