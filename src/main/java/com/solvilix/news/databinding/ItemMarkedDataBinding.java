/*
 * Gives typed access to the ConstraintLayout root of R.layout.item_marked_data and eight views
 * inside it, two of which are plain View instances with no narrower type. Either inflate overload
 * ends in bind. bind resolves the eight ids in declaration order, stops at the first one it cannot
 * find and reports it by resource name. Only after all eight succeed does it call the private
 * constructor, so no field of a returned binding is null.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMarkedDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind stores the lookup result without a cast and accepts any view
   * class with this id.
   */
  @NonNull
  public final View bgCard;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  /**
   * Like bgCard, this is stored uncast, so no ClassCastException is possible for this id.
   */
  @NonNull
  public final View margin;

  /**
   * This ImageView is the framework android.widget.ImageView imported at the top.
   */
  @NonNull
  public final ImageView markedIvSticker;

  @NonNull
  public final TextView markedTvContent;

  @NonNull
  public final TextView markedTvCreateAt;

  @NonNull
  public final TextView markedTvSource;

  @NonNull
  public final TextView markedTvTranslate;

  private ItemMarkedDataBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCard,
      @NonNull ShapeableImageView ivBookLanguageLabel, @NonNull View margin,
      @NonNull ImageView markedIvSticker, @NonNull TextView markedTvContent,
      @NonNull TextView markedTvCreateAt, @NonNull TextView markedTvSource,
      @NonNull TextView markedTvTranslate) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.margin = margin;
    this.markedIvSticker = markedIvSticker;
    this.markedTvContent = markedTvContent;
    this.markedTvCreateAt = markedTvCreateAt;
    this.markedTvSource = markedTvSource;
    this.markedTvTranslate = markedTvTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by inflate, so the returned view is the item root that bind expects; addView
    // attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.item_marked_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkedDataBinding bind(@NonNull View rootView) {
    int id;
    // This block is the break target for the eight checks; after a break, id holds the last id
    // tried. If marked_tv_content is missing, the first four lookups succeed and the thrown
    // message names marked_tv_content.
    missingId: {
      id = R.id.bg_card;
      View bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.marked_iv_sticker;
      ImageView markedIvSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (markedIvSticker == null) {
        break missingId;
      }

      id = R.id.marked_tv_content;
      TextView markedTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markedTvContent == null) {
        break missingId;
      }

      id = R.id.marked_tv_createAt;
      TextView markedTvCreateAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markedTvCreateAt == null) {
        break missingId;
      }

      id = R.id.marked_tv_source;
      TextView markedTvSource = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markedTvSource == null) {
        break missingId;
      }

      id = R.id.marked_tv_translate;
      TextView markedTvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markedTvTranslate == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemMarkedDataBinding((ConstraintLayout) rootView, bgCard, ivBookLanguageLabel,
          margin, markedIvSticker, markedTvContent, markedTvCreateAt, markedTvSource,
          markedTvTranslate);
    }
    // getResourceName expands the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
