/*
 * Binds the item_review layout, a RelativeLayout root with seven required child views, into one
 * immutable object. Its public final fields give callers direct, typed access to those views. The
 * two inflate overloads inflate the layout and defer to bind. bind looks up each child by id in
 * declaration order and either returns a complete binding or throws, naming the first id it could
 * not find.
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

public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIvAvatar;

  @NonNull
  public final ImageView idIvMore;

  /**
   * Custom type from com.solvilix.ui.cview; the lookup in bind casts to it, so the view with this
   * id must be that class or a subclass.
   */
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
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ItemReviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIvAvatar,
      @NonNull ImageView idIvMore, @NonNull ExpandableTextView idTvContent,
      @NonNull TextView idTvNickname, @NonNull TextView idTvUsedTime, @NonNull TextView idTvVote,
      @NonNull ImageView ivCrown) {
    this.rootView = rootView;
    this.idIvAvatar = idIvAvatar;
    this.idIvMore = idIvMore;
    this.idTvContent = idTvContent;
    this.idTvNickname = idTvNickname;
    this.idTvUsedTime = idTvUsedTime;
    this.idTvVote = idTvVote;
    this.ivCrown = ivCrown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the item root; if attachToParent is
    // true, parent must be non-null, since it is dereferenced to add the root.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for error reporting: with id_iv_avatar and iv_crown both missing, the
      // exception names id_iv_avatar because its block breaks first.
      id = R.id.id_iv_avatar;
      ImageView idIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (idIvAvatar == null) {
        break missingId;
      }

      id = R.id.id_iv_more;
      ImageView idIvMore = ViewBindings.findChildViewById(rootView, id);
      if (idIvMore == null) {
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

      // A root that is not a RelativeLayout passes all lookups but fails here with
      // ClassCastException.
      return new ItemReviewBinding((RelativeLayout) rootView, idIvAvatar, idIvMore, idTvContent,
          idTvNickname, idTvUsedTime, idTvVote, ivCrown);
    }
    // Only reached through a break, when id still holds the value of the failing lookup; the fixed
    // text is prefixed to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
