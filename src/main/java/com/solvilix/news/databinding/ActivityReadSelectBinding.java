/*
 * Binds the activity_read_select layout, rooted in a LinearLayout, to six child views: two
 * FrameLayouts, a RecyclerView and three TextViews. Every instance comes from bind, which checks
 * the ids in declaration order and throws on the first absent one, so callers can use the public
 * fields without null checks.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReadSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as FrameLayout, so the cast in bind needs the element under ll_membership_mask to be
   * a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout llMembershipMask;

  @NonNull
  public final FrameLayout llReadSelectBtn;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvMembershipPurchase2;

  @NonNull
  public final TextView tvReadAction;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private ActivityReadSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llMembershipMask, @NonNull FrameLayout llReadSelectBtn,
      @NonNull RecyclerView rvContent, @NonNull TextView tvMembershipPurchase2,
      @NonNull TextView tvReadAction, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llMembershipMask = llMembershipMask;
    this.llReadSelectBtn = llReadSelectBtn;
    this.rvContent = rvContent;
    this.tvMembershipPurchase2 = tvMembershipPurchase2;
    this.tvReadAction = tvReadAction;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off keeps the returned view as the layout root, which
    // bind needs; an attachToParent of true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_read_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_membership_mask;
      FrameLayout llMembershipMask = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMembershipMask == null) {
        break missingId;
      }

      id = R.id.ll_read_select_btn;
      FrameLayout llReadSelectBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReadSelectBtn == null) {
        break missingId;
      }

      // R.id.rv_content is the same constant the read-record binding uses, but the search is
      // limited to this root, so it finds only this layout's view.
      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // If ll_membership_mask, ll_read_select_btn and rv_content exist but tv_membership_purchase2
      // does not, id holds R.id.tv_membership_purchase2 when the block exits, and the message
      // names it.
      id = R.id.tv_membership_purchase2;
      TextView tvMembershipPurchase2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipPurchase2 == null) {
        break missingId;
      }

      id = R.id.tv_read_action;
      TextView tvReadAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadAction == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups succeed, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ActivityReadSelectBinding((LinearLayout) rootView, llMembershipMask,
          llReadSelectBtn, rvContent, tvMembershipPurchase2, tvReadAction, tvTip);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
