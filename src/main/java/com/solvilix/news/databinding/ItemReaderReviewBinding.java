/*
 * Binds the item_reader_review layout, a RelativeLayout root, to seven children: three image
 * views, an ExpandableTextView and three text views. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks the children up one by one and throws with the resource name
 * of the first missing one. Only a complete set reaches the private constructor, which stores each
 * view in a final field.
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

public final class ItemReaderReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIvAvatar;

  @NonNull
  public final ImageView idIvMore;

  /**
   * ExpandableTextView is the class from com.solvilix.ui.cview; the cast in bind requires the view
   * at id_tv_content to be that class or a subclass.
   */
  @NonNull
  public final ExpandableTextView idTvContent;

  @NonNull
  public final TextView idTvNickname;

  @NonNull
  public final TextView idTvUsedTime;

  @NonNull
  public final TextView idTvVote;

  /**
   * Unlike the other fields, its id lacks the id_ prefix; it is still looked up last, after
   * id_tv_vote.
   */
  @NonNull
  public final ImageView ivCrown;

  private ItemReaderReviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIvAvatar,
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
  public static ItemReaderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.item_reader_review, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderReviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked in field order, so if id_iv_more and iv_crown are both missing, the exception
      // reports id_iv_more.
      id = R.id.id_iv_avatar;
      ImageView idIvAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvAvatar == null) {
        break missingId;
      }

      id = R.id.id_iv_more;
      ImageView idIvMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIvMore == null) {
        break missingId;
      }

      id = R.id.id_tv_content;
      // A view of another class under id_tv_content makes this cast throw ClassCastException
      // rather than reach the missing-view path.
      ExpandableTextView idTvContent = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvContent == null) {
        break missingId;
      }

      id = R.id.id_tv_nickname;
      TextView idTvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvNickname == null) {
        break missingId;
      }

      id = R.id.id_tv_used_time;
      TextView idTvUsedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvUsedTime == null) {
        break missingId;
      }

      id = R.id.id_tv_vote;
      TextView idTvVote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idTvVote == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a RelativeLayout for the
      // cast to pass.
      return new ItemReaderReviewBinding((RelativeLayout) rootView, idIvAvatar, idIvMore, idTvContent, idTvNickname, idTvUsedTime, idTvVote, ivCrown);
    }
    // Maps the id held at the moment of the break to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
