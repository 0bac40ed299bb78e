/*
 * Wraps the inflated item_book_comment_other_header layout in typed final fields for its
 * background card, its divider and the comment's text and image views. inflate creates the tree
 * and hands its root to bind, or bind is called on an existing tree. An instance comes back only
 * when all ten required IDs resolve. Each child is a plain view cast to its widget type, with no
 * nested binding, and nothing is reassigned after the private constructor.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.expandable.ExpandableTextView2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and non-null once construction succeeds, because bind checks each
 * before calling the constructor.
 */
public final class ItemBookCommentOtherHeaderBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both the card background and the divider are typed as plain View, so bind does no cast for
   * them.
   */
  @NonNull
  public final View bgBookCommentCard;

  @NonNull
  public final View dividerBookComment;

  @NonNull
  public final ImageView ivBookCommentMoreBtn;

  @NonNull
  public final ShapeableImageView ivBookCommentUserAvatar;

  @NonNull
  public final ImageView ivBookCommentUserCrown;

  @NonNull
  public final ExpandableTextView2 tvBookCommentContent;

  @NonNull
  public final TextView tvBookCommentLine;

  @NonNull
  public final TextView tvBookCommentUpdateTime;

  @NonNull
  public final TextView tvBookCommentUserCheckinDays;

  @NonNull
  public final TextView tvBookCommentUserName;

  /**
   * Private; bind is its only caller and passes only references that passed their null checks.
   */
  private ItemBookCommentOtherHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBookCommentCard, @NonNull View dividerBookComment,
      @NonNull ImageView ivBookCommentMoreBtn, @NonNull ShapeableImageView ivBookCommentUserAvatar,
      @NonNull ImageView ivBookCommentUserCrown,
      @NonNull ExpandableTextView2 tvBookCommentContent, @NonNull TextView tvBookCommentLine,
      @NonNull TextView tvBookCommentUpdateTime, @NonNull TextView tvBookCommentUserCheckinDays,
      @NonNull TextView tvBookCommentUserName) {
    this.rootView = rootView;
    this.bgBookCommentCard = bgBookCommentCard;
    this.dividerBookComment = dividerBookComment;
    this.ivBookCommentMoreBtn = ivBookCommentMoreBtn;
    this.ivBookCommentUserAvatar = ivBookCommentUserAvatar;
    this.ivBookCommentUserCrown = ivBookCommentUserCrown;
    this.tvBookCommentContent = tvBookCommentContent;
    this.tvBookCommentLine = tvBookCommentLine;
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
   * Delegates with a null parent and no attach, so the root gets no layout params generated from a
   * parent.
   */
  @NonNull
  public static ItemBookCommentOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCommentOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the header's own root; a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.item_book_comment_other_header, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in a fixed order starting with the card background, and only the first absent
   * one is reported; a wrong widget class under a found ID fails at its cast instead.
   */
  @NonNull
  public static ItemBookCommentOtherHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out with its ID.
    int id;
    // Each break jumps past the return to the error path, leaving id as the ID that was not found.
    missingId: {
      id = R.id.bg_book_comment_card;
      View bgBookCommentCard = ViewBindings.findChildViewById(rootView, id);
      if (bgBookCommentCard == null) {
        break missingId;
      }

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

      id = R.id.tv_book_comment_content;
      ExpandableTextView2 tvBookCommentContent = (ExpandableTextView2) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_line;
      TextView tvBookCommentLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentLine == null) {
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

      // Reached only when all ten lookups returned non-null views.
      return new ItemBookCommentOtherHeaderBinding((ConstraintLayout) rootView, bgBookCommentCard,
          dividerBookComment, ivBookCommentMoreBtn, ivBookCommentUserAvatar, ivBookCommentUserCrown,
          tvBookCommentContent, tvBookCommentLine, tvBookCommentUpdateTime,
          tvBookCommentUserCheckinDays, tvBookCommentUserName);
    }
    // Resolves the failing int to its resource name, so a missing line view gives a message ending
    // in :id/tv_book_comment_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
