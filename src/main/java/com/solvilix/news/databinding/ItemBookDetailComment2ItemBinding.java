/*
 * Binds the item_book_detail_comment2_item layout, exposing thirteen child views plus the root
 * itself. One child is wrapped in its own binding through ItemUgcInAuditTipBinding.bind. Both
 * inflate overloads end in bind. bind resolves the children in a fixed order while tracking the
 * current id in a local variable. It either throws naming the first absent id or passes everything
 * to the private constructor. The root is held twice, as rootView for getRoot and as the public
 * root field, and both refer to the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.expandable.ExpandableTextView2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookDetailComment2ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View bgBookDetailCommentCard;

  @NonNull
  public final ImageView ivBookDetailCommentEditBtn;

  @NonNull
  public final ImageView ivBookDetailCommentMoreBtn;

  @NonNull
  public final ShapeableImageView ivBookDetailCommentUserAvatar;

  @NonNull
  public final ImageView ivBookDetailCommentUserCrown;

  /**
   * Holds a binding object, not a View: bind finds the view with this id and then hands it to
   * ItemUgcInAuditTipBinding.bind.
   */
  @NonNull
  public final ItemUgcInAuditTipBinding layoutUgcInAuditTip;

  @NonNull
  public final LinearLayout llBookDetailCommentUserName;

  /**
   * Same object as rootView, cast to ConstraintLayout inside bind; it lets callers reach the root
   * as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ExpandableTextView2 tvBookDetailCommentContent;

  @NonNull
  public final TextView tvBookDetailCommentLine;

  @NonNull
  public final TextView tvBookDetailCommentSatisfactionLevel;

  @NonNull
  public final TextView tvBookDetailCommentUpdateTime;

  @NonNull
  public final TextView tvBookDetailCommentUserCheckinDays;

  @NonNull
  public final TextView tvBookDetailCommentUserName;

  /**
   * Private, so only bind builds instances, and it passes the same cast root for both rootView and
   * root.
   */
  private ItemBookDetailComment2ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBookDetailCommentCard, @NonNull ImageView ivBookDetailCommentEditBtn,
      @NonNull ImageView ivBookDetailCommentMoreBtn,
      @NonNull ShapeableImageView ivBookDetailCommentUserAvatar,
      @NonNull ImageView ivBookDetailCommentUserCrown,
      @NonNull ItemUgcInAuditTipBinding layoutUgcInAuditTip,
      @NonNull LinearLayout llBookDetailCommentUserName, @NonNull ConstraintLayout root,
      @NonNull ExpandableTextView2 tvBookDetailCommentContent,
      @NonNull TextView tvBookDetailCommentLine,
      @NonNull TextView tvBookDetailCommentSatisfactionLevel,
      @NonNull TextView tvBookDetailCommentUpdateTime,
      @NonNull TextView tvBookDetailCommentUserCheckinDays,
      @NonNull TextView tvBookDetailCommentUserName) {
    this.rootView = rootView;
    this.bgBookDetailCommentCard = bgBookDetailCommentCard;
    this.ivBookDetailCommentEditBtn = ivBookDetailCommentEditBtn;
    this.ivBookDetailCommentMoreBtn = ivBookDetailCommentMoreBtn;
    this.ivBookDetailCommentUserAvatar = ivBookDetailCommentUserAvatar;
    this.ivBookDetailCommentUserCrown = ivBookDetailCommentUserCrown;
    this.layoutUgcInAuditTip = layoutUgcInAuditTip;
    this.llBookDetailCommentUserName = llBookDetailCommentUserName;
    this.root = root;
    this.tvBookDetailCommentContent = tvBookDetailCommentContent;
    this.tvBookDetailCommentLine = tvBookDetailCommentLine;
    this.tvBookDetailCommentSatisfactionLevel = tvBookDetailCommentSatisfactionLevel;
    this.tvBookDetailCommentUpdateTime = tvBookDetailCommentUpdateTime;
    this.tvBookDetailCommentUserCheckinDays = tvBookDetailCommentUserCheckinDays;
    this.tvBookDetailCommentUserName = tvBookDetailCommentUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailComment2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailComment2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build the root's layout params from
    // the parent type.
    View root = inflater.inflate(R.layout.item_book_detail_comment2_item, parent, false);
    // When true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailComment2ItemBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged on a break. The message below therefore names the
    // failing id, not the last one found.
    int id;
    missingId: {
      id = R.id.bg_book_detail_comment_card;
      View bgBookDetailCommentCard = ViewBindings.findChildViewById(rootView, id);
      if (bgBookDetailCommentCard == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_comment_edit_btn;
      ImageView ivBookDetailCommentEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailCommentEditBtn == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_comment_more_btn;
      ImageView ivBookDetailCommentMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailCommentMoreBtn == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_comment_user_avatar;
      ShapeableImageView ivBookDetailCommentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailCommentUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_comment_user_crown;
      ImageView ivBookDetailCommentUserCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailCommentUserCrown == null) {
        break missingId;
      }

      id = R.id.layout_ugc_in_audit_tip;
      View layoutUgcInAuditTip = ViewBindings.findChildViewById(rootView, id);
      // Only the included view's presence is checked here. What it must contain is left to the
      // nested bind on the next line.
      if (layoutUgcInAuditTip == null) {
        break missingId;
      }
      // This runs before the later lookups, so whatever ItemUgcInAuditTipBinding.bind throws takes
      // effect before views such as ll_book_detail_comment_user_name are checked.
      ItemUgcInAuditTipBinding binding_layoutUgcInAuditTip = ItemUgcInAuditTipBinding.bind(layoutUgcInAuditTip);

      id = R.id.ll_book_detail_comment_user_name;
      LinearLayout llBookDetailCommentUserName = ViewBindings.findChildViewById(rootView, id);
      if (llBookDetailCommentUserName == null) {
        break missingId;
      }

      // The root is cast midway through the lookups. If every earlier view was found but the root
      // is not a ConstraintLayout, a ClassCastException is thrown here before the remaining ids
      // are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_book_detail_comment_content;
      // The lookup's return type is inferred from this variable, so a view with this id that is
      // not an ExpandableTextView2 throws ClassCastException on assignment rather than taking the
      // null branch.
      ExpandableTextView2 tvBookDetailCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_line;
      TextView tvBookDetailCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentLine == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_satisfaction_level;
      TextView tvBookDetailCommentSatisfactionLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentSatisfactionLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_update_time;
      TextView tvBookDetailCommentUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_user_checkin_days;
      TextView tvBookDetailCommentUserCheckinDays = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentUserCheckinDays == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_user_name;
      TextView tvBookDetailCommentUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentUserName == null) {
        break missingId;
      }

      // The same rootView is cast again for the first argument, so getRoot and the root field
      // return one object.
      return new ItemBookDetailComment2ItemBinding((ConstraintLayout) rootView,
          bgBookDetailCommentCard, ivBookDetailCommentEditBtn, ivBookDetailCommentMoreBtn,
          ivBookDetailCommentUserAvatar, ivBookDetailCommentUserCrown, binding_layoutUgcInAuditTip,
          llBookDetailCommentUserName, root, tvBookDetailCommentContent, tvBookDetailCommentLine,
          tvBookDetailCommentSatisfactionLevel, tvBookDetailCommentUpdateTime,
          tvBookDetailCommentUserCheckinDays, tvBookDetailCommentUserName);
    }
    // Reached only through a break. getResourceName yields the "package:id/name" form, so a
    // missing bg_book_detail_comment_card gives a message ending in
    // ":id/bg_book_detail_comment_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
