/*
 * Binds the item_membership_page_recommend_hottest layout, a RelativeLayout whose nine required
 * children are two ShapeableImageViews, two ImageViews and five TextViews. Both inflate overloads
 * produce the root and pass it to bind. bind looks up the children one by one in declaration order
 * and either returns a binding holding all of them or throws, naming the first one not found. The
 * public fields are final and set once in the private constructor, so a binding keeps pointing at
 * the same view objects for its whole life.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class ItemMembershipPageRecommendHottestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ImageView ivBookHeat;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final ImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvJoinDesk;

  @NonNull
  public final TextView tvReadNum;

  private ItemMembershipPageRecommendHottestBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivBookCover, @NonNull ImageView ivBookHeat,
      @NonNull ShapeableImageView ivBookLanguageLabel, @NonNull ImageView labelBookAudio,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookDesc, @NonNull TextView tvBookName,
      @NonNull TextView tvJoinDesk, @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookHeat = ivBookHeat;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.tvJoinDesk = tvJoinDesk;
    this.tvReadNum = tvReadNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageRecommendHottestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageRecommendHottestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false rather than attachToParent makes the inflater return the inflated
    // RelativeLayout instead of the parent, which is what bind needs. Attachment happens
    // afterwards; with attachToParent true and a null parent, that addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_membership_page_recommend_hottest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageRecommendHottestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out on null, so the code after the block
    // reports the right view. For example, if the cover and heat views are found but
    // iv_book_language_label is absent, id is R.id.iv_book_language_label and the remaining six
    // lookups are skipped.
    missingId: {
      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_heat;
      ImageView ivBookHeat = ViewBindings.findChildViewById(rootView, id);
      if (ivBookHeat == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.label_book_audio;
      ImageView labelBookAudio = ViewBindings.findChildViewById(rootView, id);
      if (labelBookAudio == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_join_desk;
      TextView tvJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDesk == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a different root type throws
      // ClassCastException here, after all nine child lookups have succeeded.
      return new ItemMembershipPageRecommendHottestBinding((RelativeLayout) rootView, ivBookCover,
          ivBookHeat, ivBookLanguageLabel, labelBookAudio, tvBookAuthor, tvBookDesc, tvBookName,
          tvJoinDesk, tvReadNum);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
