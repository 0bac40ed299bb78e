/*
 * Binds the VIP card layout: a CardView root holding two background images, a detail container, a
 * badge and two text views. bind resolves the children in declaration order and fails with a
 * NullPointerException naming the first missing id. The containerBgVip field is not looked up but
 * is the root itself, so it and getRoot() return the same CardView.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutUserVipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bgLeft;

  @NonNull
  public final ImageView bgRight;

  /**
   * The same object as rootView, so a change made through either field acts on the one card.
   */
  @NonNull
  public final CardView containerBgVip;

  @NonNull
  public final LinearLayout containerVipDetail;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipName;

  private LayoutUserVipBinding(@NonNull CardView rootView, @NonNull ImageView bgLeft,
      @NonNull ImageView bgRight, @NonNull CardView containerBgVip,
      @NonNull LinearLayout containerVipDetail, @NonNull ImageView ivVipBadge,
      @NonNull TextView tvVipDesc, @NonNull TextView tvVipName) {
    this.rootView = rootView;
    this.bgLeft = bgLeft;
    this.bgRight = bgRight;
    this.containerBgVip = containerBgVip;
    this.containerVipDetail = containerVipDetail;
    this.ivVipBadge = ivVipBadge;
    this.tvVipDesc = tvVipDesc;
    this.tvVipName = tvVipName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching needs a non-null parent and
    // happens in the addView below.
    View root = inflater.inflate(R.layout.layout_user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserVipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in field order; if both background images are absent, id stops at R.id.bg_left
      // and the error names bg_left.
      id = R.id.bg_left;
      ImageView bgLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgLeft == null) {
        break missingId;
      }

      id = R.id.bg_right;
      ImageView bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      // The card container is the root view, so it needs no lookup and cannot be missing. This
      // cast throws ClassCastException if the root is not a CardView, before the remaining lookups
      // run.
      CardView containerBgVip = (CardView) rootView;

      id = R.id.container_vip_detail;
      LinearLayout containerVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerVipDetail == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      // The root cast repeats the one above, and the same view is passed twice: as root and as
      // containerBgVip.
      return new LayoutUserVipBinding((CardView) rootView, bgLeft, bgRight, containerBgVip,
          containerVipDetail, ivVipBadge, tvVipDesc, tvVipName);
    }
    // id holds the last id assigned, which is the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
