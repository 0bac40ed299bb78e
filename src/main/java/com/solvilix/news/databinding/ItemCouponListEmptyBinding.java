/*
 * Wraps the empty-state row from R.layout.item_coupon_list_empty, whose LinearLayout root has no
 * referenced children, so the binding exposes only getRoot. Both inflate overloads end in bind,
 * which checks the root for null and casts it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemCouponListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCouponListEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coupon_list_empty, parent, false);
    // Attaching after inflation keeps the returned view the row root; a true flag requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponListEmptyBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding a null root could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCouponListEmptyBinding((LinearLayout) rootView);
  }
}
