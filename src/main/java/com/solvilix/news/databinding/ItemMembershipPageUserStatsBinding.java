/*
 * Holds typed references to the item_membership_page_user_stats layout: a ConstraintLayout root
 * with an avatar, several text views and a spacer. inflate builds the view tree and hands its root
 * to bind. bind looks up each child by id. It either returns a binding with every field filled or
 * throws, naming the first id it could not find. Fields are final and set once in the private
 * constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ItemMembershipPageUserStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Refers to the root itself, not to a child; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout llUserStats;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvActionBtn;

  @NonNull
  public final AppCompatTextView tvBtnTip;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUserStats;

  private ItemMembershipPageUserStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ConstraintLayout llUserStats, @NonNull Space space,
      @NonNull TextView tvActionBtn, @NonNull AppCompatTextView tvBtnTip,
      @NonNull TextView tvLeftDays, @NonNull TextView tvNickname, @NonNull TextView tvUserStats) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llUserStats = llUserStats;
    this.space = space;
    this.tvActionBtn = tvActionBtn;
    this.tvBtnTip = tvBtnTip;
    this.tvLeftDays = tvLeftDays;
    this.tvNickname = tvNickname;
    this.tvUserStats = tvUserStats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageUserStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageUserStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only contributes layout params. The root is added
    // by hand below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_membership_page_user_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageUserStatsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The lookup's result type is inferred from the variable. An id that names a view of another
      // class therefore fails here with a ClassCastException rather than returning null.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws a
      // ClassCastException before space and the later children are checked.
      ConstraintLayout llUserStats = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_action_btn;
      TextView tvActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBtn == null) {
        break missingId;
      }

      id = R.id.tv_btn_tip;
      AppCompatTextView tvBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTip == null) {
        break missingId;
      }

      id = R.id.tv_left_days;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_stats;
      TextView tvUserStats = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStats == null) {
        break missingId;
      }

      return new ItemMembershipPageUserStatsBinding((ConstraintLayout) rootView, ivAvatar,
          llUserStats, space, tvActionBtn, tvBtnTip, tvLeftDays, tvNickname, tvUserStats);
    }
    // id still holds the last id tried, which is the missing one. For example, if tv_btn_tip is
    // absent, the lookups for iv_avatar, space and tv_action_btn succeeded, and the message names
    // tv_btn_tip. getResourceName gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
