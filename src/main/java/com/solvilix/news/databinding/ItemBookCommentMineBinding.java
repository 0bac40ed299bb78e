/*
 * Wraps the inflated item_book_comment_mine layout so callers reach its children through typed
 * final fields rather than repeated lookups. A caller either uses inflate, which builds the view
 * tree and passes its root to bind, or calls bind on a view tree that already exists. Both paths
 * yield an instance only when every required child ID is found. bind fetches each child, casts it
 * to its declared widget type and wraps the audit-tip subtree in its own ItemUgcInAuditTipBinding.
 * The fields are set once in the private constructor and never change, so getRoot always returns
 * the view that was bound.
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
 * One field per required child; bind checks each for null before construction, so callers can use
 * any field without their own check.
 */
public final class ItemBookCommentMineBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a layout whose top view is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBookCommentCard;

  @NonNull
  public final ImageView ivBookCommentEditBtn;

  @NonNull
  public final ImageView ivBookCommentMoreBtn;

  @NonNull
  public final ShapeableImageView ivBookCommentUserAvatar;

  @NonNull
  public final ImageView ivBookCommentUserCrown;

  /**
   * A nested binding rather than a View: bind passes the child found under layout_ugc_in_audit_tip
   * to ItemUgcInAuditTipBinding.bind, so that subtree's own required views must be present too.
   */
  @NonNull
  public final ItemUgcInAuditTipBinding layoutUgcInAuditTip;

  @NonNull
  public final LinearLayout llBookCommentUserName;

  @NonNull
  public final ExpandableTextView2 tvBookCommentContent;

  @NonNull
  public final TextView tvBookCommentLine;

  @NonNull
  public final TextView tvBookCommentSatisfactionLevel;

  @NonNull
  public final TextView tvBookCommentUpdateTime;

  @NonNull
  public final TextView tvBookCommentUserCheckinDays;

  @NonNull
  public final TextView tvBookCommentUserName;

  /**
   * Private so instances come only from bind, after every argument has passed its null check; it
   * only stores references.
   */
  private ItemBookCommentMineBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBookCommentCard,
      @NonNull ImageView ivBookCommentEditBtn, @NonNull ImageView ivBookCommentMoreBtn,
      @NonNull ShapeableImageView ivBookCommentUserAvatar, @NonNull ImageView ivBookCommentUserCrown,
      @NonNull ItemUgcInAuditTipBinding layoutUgcInAuditTip,
      @NonNull LinearLayout llBookCommentUserName, @NonNull ExpandableTextView2 tvBookCommentContent,
      @NonNull TextView tvBookCommentLine, @NonNull TextView tvBookCommentSatisfactionLevel,
      @NonNull TextView tvBookCommentUpdateTime, @NonNull TextView tvBookCommentUserCheckinDays,
      @NonNull TextView tvBookCommentUserName) {
    this.rootView = rootView;
    this.bgBookCommentCard = bgBookCommentCard;
    this.ivBookCommentEditBtn = ivBookCommentEditBtn;
    this.ivBookCommentMoreBtn = ivBookCommentMoreBtn;
    this.ivBookCommentUserAvatar = ivBookCommentUserAvatar;
    this.ivBookCommentUserCrown = ivBookCommentUserCrown;
    this.layoutUgcInAuditTip = layoutUgcInAuditTip;
    this.llBookCommentUserName = llBookCommentUserName;
    this.tvBookCommentContent = tvBookCommentContent;
    this.tvBookCommentLine = tvBookCommentLine;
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
   * Delegates with a null parent and no attach, so no layout params are generated for the root
   * from its layout_ attributes.
   */
  @NonNull
  public static ItemBookCommentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCommentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's root, not the parent;
    // parent is still passed so the root gets layout params generated from it.
    View root = inflater.inflate(R.layout.item_book_comment_mine, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a child is missing the exception comes after the root
    // is already in the parent.
    return bind(root);
  }

  /**
   * The search stops at the first absent ID, so the error names only that ID even when several are
   * missing; a view of the wrong class under a found ID throws ClassCastException at its cast
   * instead.
   */
  @NonNull
  public static ItemBookCommentMineBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out with its ID.
    int id;
    // A break from this labeled block skips the return and lands on the error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.bg_book_comment_card;
      View bgBookCommentCard = ViewBindings.findChildViewById(rootView, id);
      if (bgBookCommentCard == null) {
        break missingId;
      }

      id = R.id.iv_book_comment_edit_btn;
      ImageView ivBookCommentEditBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCommentEditBtn == null) {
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

      id = R.id.layout_ugc_in_audit_tip;
      View layoutUgcInAuditTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutUgcInAuditTip == null) {
        break missingId;
      }
      // Runs only once the tip's root exists; its own bind can throw for children missing inside
      // that subtree, before the later IDs here are checked.
      ItemUgcInAuditTipBinding binding_layoutUgcInAuditTip = ItemUgcInAuditTipBinding.bind(layoutUgcInAuditTip);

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

      id = R.id.tv_book_comment_line;
      TextView tvBookCommentLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentLine == null) {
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

      return new ItemBookCommentMineBinding((ConstraintLayout) rootView, bgBookCommentCard,
          ivBookCommentEditBtn, ivBookCommentMoreBtn, ivBookCommentUserAvatar,
          ivBookCommentUserCrown, binding_layoutUgcInAuditTip, llBookCommentUserName,
          tvBookCommentContent, tvBookCommentLine, tvBookCommentSatisfactionLevel,
          tvBookCommentUpdateTime, tvBookCommentUserCheckinDays, tvBookCommentUserName);
    }
    // getResourceName turns the failing int into a readable name; for a missing edit button the
    // message ends in :id/iv_book_comment_edit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
