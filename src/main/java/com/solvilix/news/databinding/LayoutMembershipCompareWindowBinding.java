/*
 * Binds layout_membership_compare_window, exposing its ConstraintLayout root together with two
 * image views, a FrameLayout and three text views found beneath it. inflate builds the tree and
 * delegates to bind. bind checks the six ids in the order the fields are declared and stops at the
 * first one it cannot find, so the private constructor only ever receives non-null views. A failed
 * lookup ends in a NullPointerException whose message names the missing resource.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutMembershipCompareWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCompareImg;

  @NonNull
  public final FrameLayout llPurchaseMembership;

  @NonNull
  public final TextView tvCompareInfo;

  @NonNull
  public final TextView tvPurchaseSingle;

  @NonNull
  public final TextView tvTitle;

  private LayoutMembershipCompareWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCompareImg,
      @NonNull FrameLayout llPurchaseMembership, @NonNull TextView tvCompareInfo,
      @NonNull TextView tvPurchaseSingle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCompareImg = ivCompareImg;
    this.llPurchaseMembership = llPurchaseMembership;
    this.tvCompareInfo = tvCompareInfo;
    this.tvPurchaseSingle = tvPurchaseSingle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMembershipCompareWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes produce no layout
    // params. The caller must supply params when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMembershipCompareWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards means root is the inflated layout,
    // not parent.
    View root = inflater.inflate(R.layout.layout_membership_compare_window, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMembershipCompareWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_close;
      // The lookup is generic, so a view with this id but not of class ImageView throws
      // ClassCastException at this assignment instead of reporting a missing id.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_compare_img;
      ImageView ivCompareImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCompareImg == null) {
        break missingId;
      }

      id = R.id.ll_purchase_membership;
      // ll_purchase_membership must be a FrameLayout, whatever its name suggests; another class
      // fails with ClassCastException.
      FrameLayout llPurchaseMembership = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseMembership == null) {
        break missingId;
      }

      id = R.id.tv_compare_info;
      TextView tvCompareInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareInfo == null) {
        break missingId;
      }

      id = R.id.tv_purchase_single;
      TextView tvPurchaseSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSingle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutMembershipCompareWindowBinding((ConstraintLayout) rootView, ivClose,
          ivCompareImg, llPurchaseMembership, tvCompareInfo, tvPurchaseSingle, tvTitle);
    }
    // This runs only after a break. id is the last one tried, which is the missing one, because
    // each lookup assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
