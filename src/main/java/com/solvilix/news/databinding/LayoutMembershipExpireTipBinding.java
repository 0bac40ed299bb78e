/*
 * Binds layout_membership_expire_tip: a ConstraintLayout root with three image views and two text
 * views found beneath it by id. Both inflate overloads produce the view tree and pass it to bind.
 * bind does five lookups in declaration order and either returns a complete instance or throws
 * NullPointerException naming the first id it did not find. Later ids are not checked once one
 * fails.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutMembershipExpireTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView ivExpireActive;

  @NonNull
  public final ImageView ivExpireClose;

  @NonNull
  public final TextView tvExpireRights;

  @NonNull
  public final TextView tvExpireTime;

  private LayoutMembershipExpireTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgView, @NonNull ImageView ivExpireActive,
      @NonNull ImageView ivExpireClose, @NonNull TextView tvExpireRights,
      @NonNull TextView tvExpireTime) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivExpireActive = ivExpireActive;
    this.ivExpireClose = ivExpireClose;
    this.tvExpireRights = tvExpireRights;
    this.tvExpireTime = tvExpireTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMembershipExpireTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params are built for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMembershipExpireTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself; attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_membership_expire_tip, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMembershipExpireTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bg_view;
      // bg_view must be an ImageView in the layout; a view of another class with this id fails
      // with ClassCastException, not with the missing-id error.
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_expire_active;
      ImageView ivExpireActive = ViewBindings.findChildViewById(rootView, id);
      if (ivExpireActive == null) {
        break missingId;
      }

      id = R.id.iv_expire_close;
      ImageView ivExpireClose = ViewBindings.findChildViewById(rootView, id);
      if (ivExpireClose == null) {
        break missingId;
      }

      id = R.id.tv_expire_rights;
      TextView tvExpireRights = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireRights == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new LayoutMembershipExpireTipBinding((ConstraintLayout) rootView, bgView,
          ivExpireActive, ivExpireClose, tvExpireRights, tvExpireTime);
    }
    // For example, if bg_view and iv_expire_active are found but iv_expire_close is not, id is
    // R.id.iv_expire_close, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
