/*
 * Gives typed access to the views of the item_reader_review_mine layout, so a caller can reach
 * them without repeated lookups. Both inflate overloads inflate the layout unattached, add the
 * root to the parent only when asked, and pass the root to bind. bind looks up each required child
 * by id in a fixed order and stops at the first one it cannot find. The audit-tip child is wrapped
 * in its own ItemUgcInAuditTipBinding built from the same tree. A missing child ends in a
 * NullPointerException naming its resource, and a root that is not a RelativeLayout fails the
 * cast.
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

import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReaderReviewMineBinding implements ViewBinding {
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
   * Holds a nested binding rather than a raw view; it is built by ItemUgcInAuditTipBinding.bind
   * from the view found under layout_ugc_in_audit_tip.
   */
  @NonNull
  public final ItemUgcInAuditTipBinding layoutUgcInAuditTip;

  private ItemReaderReviewMineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idIvAvatar, @NonNull ImageView idIvEdit,
      @NonNull ExpandableTextView idTvContent, @NonNull TextView idTvNickname,
      @NonNull TextView idTvUsedTime, @NonNull TextView idTvVote, @NonNull ImageView ivCrown,
      @NonNull ItemUgcInAuditTipBinding layoutUgcInAuditTip) {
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
  public static ItemReaderReviewMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderReviewMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than the parent, which
    // bind needs; the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.item_reader_review_mine, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite @Nullable, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderReviewMineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried.
    // For example, if the avatar and edit views are found but content is not, id is
    // R.id.id_tv_content on exit.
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
      View layoutUgcInAuditTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutUgcInAuditTip == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on this subview and can throw for its own missing
      // children.
      ItemUgcInAuditTipBinding binding_layoutUgcInAuditTip = ItemUgcInAuditTipBinding.bind(layoutUgcInAuditTip);

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemReaderReviewMineBinding((RelativeLayout) rootView, idIvAvatar, idIvEdit,
          idTvContent, idTvNickname, idTvUsedTime, idTvVote, ivCrown, binding_layoutUgcInAuditTip);
    }
    // Reached only through a break, so id names the lookup that failed; getResourceName returns
    // the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
