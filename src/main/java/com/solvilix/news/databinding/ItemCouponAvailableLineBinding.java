/*
 * Binds the single TextView of the item_coupon_available_line layout, whose root is a FrameLayout.
 * inflate builds the tree and bind returns a binding holding the amount TextView. If
 * tv_coupon_amount cannot be found under the root, bind throws a NullPointerException naming that
 * id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCouponAvailableLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view this binding tracks, and it is always non-null once bind returns.
   */
  @NonNull
  public final TextView tvCouponAmount;

  private ItemCouponAvailableLineBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCouponAmount) {
    this.rootView = rootView;
    this.tvCouponAmount = tvCouponAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponAvailableLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent and without attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponAvailableLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the FrameLayout root, which bind needs. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_coupon_available_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponAvailableLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_coupon_amount;
      // A non-TextView under tv_coupon_amount throws ClassCastException here rather than reaching
      // the missing-id message.
      TextView tvCouponAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCouponAmount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, the type getRoot returns.
      return new ItemCouponAvailableLineBinding((FrameLayout) rootView, tvCouponAmount);
    }
    // Only one lookup is made, so id can only be R.id.tv_coupon_amount when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
