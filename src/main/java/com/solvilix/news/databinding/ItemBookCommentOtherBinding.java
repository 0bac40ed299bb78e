/*
 * Wraps the inflated item_book_comment_other layout in typed final fields so callers skip repeated
 * view lookups. inflate builds the tree and passes its root to bind, or callers run bind on an
 * existing tree. Either way an instance exists only if every required child ID is found. Every
 * child here is a plain view cast to its widget type, with no nested binding, and the fields are
 * fixed in the private constructor.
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

/**
 * Fields are public and final; each is non-null because bind refuses to construct without it.
 */
public final class ItemBookCommentOtherBinding implements ViewBinding {
  /**
   * bind casts the top view to ConstraintLayout, so the layout's root must be one or bind throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind needs no cast for it and any widget class under
   * divider_book_comment satisfies the lookup.
   */
  @NonNull
  public final View dividerBookComment;

  @NonNull
  public final ImageView ivBookCommentMoreBtn;

  @NonNull
  public final ShapeableImageView ivBookCommentUserAvatar;

  @NonNull
  public final ImageView ivBookCommentUserCrown;

  @NonNull
  public final LinearLayout llBookCommentUserName;

  @NonNull
  public final ExpandableTextView2 tvBookCommentContent;

  @NonNull
  public final TextView tvBookCommentSatisfactionLevel;

  @NonNull
  public final TextView tvBookCommentUpdateTime;

  @NonNull
  public final TextView tvBookCommentUserCheckinDays;

  @NonNull
  public final TextView tvBookCommentUserName;

  /**
   * Reached only from bind, once all ten children are found; it only stores the references.
   */
  private ItemBookCommentOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBookComment, @NonNull ImageView ivBookCommentMoreBtn,
      @NonNull ShapeableImageView ivBookCommentUserAvatar,
      @NonNull ImageView ivBookCommentUserCrown, @NonNull LinearLayout llBookCommentUserName,
      @NonNull ExpandableTextView2 tvBookCommentContent,
      @NonNull TextView tvBookCommentSatisfactionLevel, @NonNull TextView tvBookCommentUpdateTime,
      @NonNull TextView tvBookCommentUserCheckinDays, @NonNull TextView tvBookCommentUserName) {
    this.rootView = rootView;
    this.dividerBookComment = dividerBookComment;
    this.ivBookCommentMoreBtn = ivBookCommentMoreBtn;
    this.ivBookCommentUserAvatar = ivBookCommentUserAvatar;
    this.ivBookCommentUserCrown = ivBookCommentUserCrown;
    this.llBookCommentUserName = llBookCommentUserName;
    this.tvBookCommentContent = tvBookCommentContent;
    this.tvBookCommentSatisfactionLevel = tvBookCommentSatisfactionLevel;
    this.tvBookCommentUpdateTime = tvBookCommentUpdateTime;
    this.tvBookCommentUserCheckinDays = tvBookCommentUserCheckinDays;
    this.tvBookCommentUserName = tvBookCommentUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so no layout params come
   * from a parent.
   */
  @NonNull
  public static ItemBookCommentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCommentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so inflate returns the layout's own root; the parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_book_comment_other, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are looked up in a fixed order, the divider first, and only the first one absent is
   * reported; a child of the wrong class throws ClassCastException at its cast.
   */
  @NonNull
  public static ItemBookCommentOtherBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out with its ID.
    int id;
    // Any break lands after this block with id set to the ID that failed, skipping the return.
    missingId: {
      id = R.id.divider_book_comment;
      View dividerBookComment = ViewBindings.findChildViewById(rootView, id);
      if (dividerBookComment == null) {
        break missingId;
      }

      id = R.id.iv_book_comment_more_btn;
      ImageView ivBookCommentMoreBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCommentMoreBtn == null) {
        break missingId;
      }

      id = R.id.iv_book_comment_user_avatar;
      ShapeableImageView ivBookCommentUserAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCommentUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_book_comment_user_crown;
      ImageView ivBookCommentUserCrown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCommentUserCrown == null) {
        break missingId;
      }

      id = R.id.ll_book_comment_user_name;
      LinearLayout llBookCommentUserName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBookCommentUserName == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_content;
      ExpandableTextView2 tvBookCommentContent = (ExpandableTextView2) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_satisfaction_level;
      TextView tvBookCommentSatisfactionLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentSatisfactionLevel == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_update_time;
      TextView tvBookCommentUpdateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_user_checkin_days;
      TextView tvBookCommentUserCheckinDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentUserCheckinDays == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_user_name;
      TextView tvBookCommentUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentUserName == null) {
        break missingId;
      }

      // Only reached with all lookups non-null; the ConstraintLayout cast on rootView is made
      // here.
      return new ItemBookCommentOtherBinding((ConstraintLayout) rootView, dividerBookComment,
          ivBookCommentMoreBtn, ivBookCommentUserAvatar, ivBookCommentUserCrown,
          llBookCommentUserName, tvBookCommentContent, tvBookCommentSatisfactionLevel,
          tvBookCommentUpdateTime, tvBookCommentUserCheckinDays, tvBookCommentUserName);
    }
    // Converts the failing int ID to its resource name, so a missing divider gives a message
    // ending in :id/divider_book_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
