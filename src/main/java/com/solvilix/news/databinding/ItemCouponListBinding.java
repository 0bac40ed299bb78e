/*
 * Holds typed references to the eight child views of one inflated coupon list row, whose root is a
 * ConstraintLayout. Both inflate overloads build the row from R.layout.item_coupon_list and end in
 * bind. bind looks up each required child by id and builds the instance only when all eight are
 * found. Callers read the public final fields directly; each reference is set once in the
 * constructor and never reassigned.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCouponListBinding implements ViewBinding {
  /**
   * The inflated root, returned unchanged by getRoot; bind casts whatever view it receives to
   * ConstraintLayout, so a root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbCouponsSelected;

  @NonNull
  public final ImageView ivCouponDescExpand;

  @NonNull
  public final ImageView ivCouponValueBg;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponPeriod;

  @NonNull
  public final TextView tvCouponValue;

  @NonNull
  public final TextView tvCouponValuePrefix;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a view.
   */
  private ItemCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cbCouponsSelected, @NonNull ImageView ivCouponDescExpand,
      @NonNull ImageView ivCouponValueBg, @NonNull TextView tvCouponDesc,
      @NonNull TextView tvCouponName, @NonNull TextView tvCouponPeriod,
      @NonNull TextView tvCouponValue, @NonNull TextView tvCouponValuePrefix) {
    this.rootView = rootView;
    this.cbCouponsSelected = cbCouponsSelected;
    this.ivCouponDescExpand = ivCouponDescExpand;
    this.ivCouponValueBg = ivCouponValueBg;
    this.tvCouponDesc = tvCouponDesc;
    this.tvCouponName = tvCouponName;
    this.tvCouponPeriod = tvCouponPeriod;
    this.tvCouponValue = tvCouponValue;
    this.tvCouponValuePrefix = tvCouponValuePrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated standalone and not attached; the caller places it in
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. Attachment is passed as
    // false and done by addView below, so inflate returns the row root rather than the parent, and
    // bind sees the row. A true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing; id then names it.
    int id;
    // Children are checked in field order. If both tv_coupon_name and tv_coupon_period are absent,
    // the block exits at tv_coupon_name, and only that name appears in the message.
    missingId: {
      id = R.id.cb_coupons_selected;
      ImageView cbCouponsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbCouponsSelected == null) {
        break missingId;
      }

      id = R.id.iv_coupon_desc_expand;
      ImageView ivCouponDescExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponDescExpand == null) {
        break missingId;
      }

      id = R.id.iv_coupon_value_bg;
      ImageView ivCouponValueBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponValueBg == null) {
        break missingId;
      }

      id = R.id.tv_coupon_desc;
      TextView tvCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_period;
      TextView tvCouponPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPeriod == null) {
        break missingId;
      }

      id = R.id.tv_coupon_value;
      TextView tvCouponValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponValue == null) {
        break missingId;
      }

      id = R.id.tv_coupon_value_prefix;
      TextView tvCouponValuePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponValuePrefix == null) {
        break missingId;
      }

      // The root itself is not looked up, only cast, so it cannot trigger the missing-id path.
      return new ItemCouponListBinding((ConstraintLayout) rootView, cbCouponsSelected,
          ivCouponDescExpand, ivCouponValueBg, tvCouponDesc, tvCouponName, tvCouponPeriod,
          tvCouponValue, tvCouponValuePrefix);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. The
    // failure surfaces as a NullPointerException, so callers catching that type will see it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
