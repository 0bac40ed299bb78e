/*
 * Gives typed access to the views of the item_my_review layout, including an included audit-tip
 * section that gets its own nested binding. inflate creates the tree and passes its root to bind.
 * bind resolves each child by id, wraps the included section with ItemUgcInAuditTipBinding, and
 * only then casts the root to RelativeLayout. A missing child stops binding with an exception
 * naming that child's id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;

public final class ItemMyReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIvAvatar;

  @NonNull
  public final ImageView idIvEdit;

  @NonNull
  public final ExpandableTextView idTvContent;

  @NonNull
  public final TextView idTvNickname;

  @NonNull
  public final TextView idTvUsedTime;

  @NonNull
  public final TextView idTvVote;

  @NonNull
  public final ImageView ivCrown;

  /**
   * This is a binding of its own rather than a plain view. ItemUgcInAuditTipBinding.bind builds it
   * from the included section's root.
   */
  @NonNull
  public final ItemUgcInAuditTipBinding layoutUgcInAuditTip;

  private ItemMyReviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIvAvatar,
      @NonNull ImageView idIvEdit, @NonNull ExpandableTextView idTvContent,
      @NonNull TextView idTvNickname, @NonNull TextView idTvUsedTime, @NonNull TextView idTvVote,
      @NonNull ImageView ivCrown, @NonNull ItemUgcInAuditTipBinding layoutUgcInAuditTip) {
    this.rootView = rootView;
    this.idIvAvatar = idIvAvatar;
    this.idIvEdit = idIvEdit;
    this.idTvContent = idTvContent;
    this.idTvNickname = idTvNickname;
    this.idTvUsedTime = idTvUsedTime;
    this.idTvVote = idTvVote;
    this.ivCrown = ivCrown;
    this.layoutUgcInAuditTip = layoutUgcInAuditTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only lends layout params. Adding to the
    // parent happens by hand below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyReviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.id_iv_avatar;
      ImageView idIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (idIvAvatar == null) {
        break missingId;
      }

      id = R.id.id_iv_edit;
      ImageView idIvEdit = ViewBindings.findChildViewById(rootView, id);
      if (idIvEdit == null) {
        break missingId;
      }

      id = R.id.id_tv_content;
      // ExpandableTextView is a custom class. Because the result type is inferred, the view with
      // this id must be one, or the assignment throws a ClassCastException.
      ExpandableTextView idTvContent = ViewBindings.findChildViewById(rootView, id);
      if (idTvContent == null) {
        break missingId;
      }

      id = R.id.id_tv_nickname;
      TextView idTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (idTvNickname == null) {
        break missingId;
      }

      id = R.id.id_tv_used_time;
      TextView idTvUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (idTvUsedTime == null) {
        break missingId;
      }

      id = R.id.id_tv_vote;
      TextView idTvVote = ViewBindings.findChildViewById(rootView, id);
      if (idTvVote == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.layout_ugc_in_audit_tip;
      // Looked up as a plain View because it is only the root of an included layout; it is handed
      // to the nested bind below.
      View layoutUgcInAuditTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutUgcInAuditTip == null) {
        break missingId;
      }
      // The nested bind runs only after the included root is found. Any exception it throws leaves
      // this method directly, without the missing-id message built at the end.
      ItemUgcInAuditTipBinding binding_layoutUgcInAuditTip = ItemUgcInAuditTipBinding.bind(layoutUgcInAuditTip);

      // The root is cast to RelativeLayout last, after every lookup has succeeded.
      return new ItemMyReviewBinding((RelativeLayout) rootView, idIvAvatar, idIvEdit, idTvContent,
          idTvNickname, idTvUsedTime, idTvVote, ivCrown, binding_layoutUgcInAuditTip);
    }
    // id holds the id whose lookup returned null. For example, if iv_crown is absent, the six id_
    // lookups before it passed and the message names iv_crown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
