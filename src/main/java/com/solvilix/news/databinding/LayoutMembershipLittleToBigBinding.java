/*
 * Binds layout_membership_little_to_big, whose ConstraintLayout root is exposed both as getRoot()
 * and as layoutMembershipLittleToBig. It also holds eleven views found beneath the root by id: a
 * plain View, two LinearLayouts, five AppCompatTextViews, two AppCompatImageViews and a
 * ShapeableImageView. inflate builds the tree and hands it to bind. bind looks the ids up in
 * declaration order and returns an instance only when every one is present; otherwise it throws
 * with the first missing id's resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class LayoutMembershipLittleToBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with id bg_all is accepted without a class mismatch.
   */
  @NonNull
  public final View bgAll;

  @NonNull
  public final LinearLayout bgTagAndContent;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivContentTag;

  @NonNull
  public final ShapeableImageView ivUserAvatar;

  /**
   * The same object as rootView; it is taken from the root by a cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout layoutMembershipLittleToBig;

  @NonNull
  public final LinearLayout llTvUpgradeAndTip;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvBtnSubTitle;

  @NonNull
  public final AppCompatTextView tvBtnTip;

  @NonNull
  public final AppCompatTextView tvBtnTitle;

  private LayoutMembershipLittleToBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgAll, @NonNull LinearLayout bgTagAndContent,
      @NonNull AppCompatTextView content, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivContentTag, @NonNull ShapeableImageView ivUserAvatar,
      @NonNull ConstraintLayout layoutMembershipLittleToBig,
      @NonNull LinearLayout llTvUpgradeAndTip, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvBtnSubTitle, @NonNull AppCompatTextView tvBtnTip,
      @NonNull AppCompatTextView tvBtnTitle) {
    this.rootView = rootView;
    this.bgAll = bgAll;
    this.bgTagAndContent = bgTagAndContent;
    this.content = content;
    this.ivClose = ivClose;
    this.ivContentTag = ivContentTag;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutMembershipLittleToBig = layoutMembershipLittleToBig;
    this.llTvUpgradeAndTip = llTvUpgradeAndTip;
    this.title = title;
    this.tvBtnSubTitle = tvBtnSubTitle;
    this.tvBtnTip = tvBtnTip;
    this.tvBtnTitle = tvBtnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMembershipLittleToBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are built for the root from its XML, and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMembershipLittleToBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root; parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.layout_membership_little_to_big, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMembershipLittleToBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bg_all;
      View bgAll = ViewBindings.findChildViewById(rootView, id);
      if (bgAll == null) {
        break missingId;
      }

      id = R.id.bg_tag_and_content;
      LinearLayout bgTagAndContent = ViewBindings.findChildViewById(rootView, id);
      if (bgTagAndContent == null) {
        break missingId;
      }

      id = R.id.content;
      // content must be an AppCompatTextView; a view of another class with this id throws
      // ClassCastException here rather than reaching the missing-id path.
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // R.id.iv_close is also used by layout_membership_compare_window. The lookup searches only
      // beneath this root, so the shared id resolves to this layout's view.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content_tag;
      AppCompatImageView ivContentTag = ViewBindings.findChildViewById(rootView, id);
      if (ivContentTag == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      // The generic lookup needs the avatar to be a ShapeableImageView; a plain ImageView with
      // this id throws ClassCastException.
      ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      // This cannot take the missing-id path, because findChildViewById does not match the root
      // itself, so the root is cast instead. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining four ids are checked.
      ConstraintLayout layoutMembershipLittleToBig = (ConstraintLayout) rootView;

      id = R.id.ll_tv_upgrade_and_tip;
      LinearLayout llTvUpgradeAndTip = ViewBindings.findChildViewById(rootView, id);
      if (llTvUpgradeAndTip == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_btn_sub_title;
      AppCompatTextView tvBtnSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_tip;
      AppCompatTextView tvBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTip == null) {
        break missingId;
      }

      id = R.id.tv_btn_title;
      AppCompatTextView tvBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutMembershipLittleToBig, so both fields
      // refer to one view.
      return new LayoutMembershipLittleToBigBinding((ConstraintLayout) rootView, bgAll,
          bgTagAndContent, content, ivClose, ivContentTag, ivUserAvatar,
          layoutMembershipLittleToBig, llTvUpgradeAndTip, title, tvBtnSubTitle, tvBtnTip,
          tvBtnTitle);
    }
    // id is the first lookup that returned null. For example, if everything up to tv_btn_sub_title
    // is found but tv_btn_tip is not, the message names tv_btn_tip, and tv_btn_title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
