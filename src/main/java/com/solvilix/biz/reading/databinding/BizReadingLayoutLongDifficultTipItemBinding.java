/*
 * Holds typed references to the image view and three text views of one tip-item layout, so callers
 * reach them without repeated lookups. Both inflate paths create the layout from its resource and
 * hand the root to bind. bind finds every required child by id and builds the instance only when
 * all four are present. The constructor is private, so bind is the one place an instance is made,
 * and the public fields are final from then on. A missing child stops construction with a
 * NullPointerException that names the absent id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutLongDifficultTipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardIvTipLocation;

  @NonNull
  public final AppCompatTextView cardTvTipContent;

  @NonNull
  public final AppCompatTextView cardTvTipIndex;

  @NonNull
  public final AppCompatTextView cardTvTipTitle;

  private BizReadingLayoutLongDifficultTipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cardIvTipLocation,
      @NonNull AppCompatTextView cardTvTipContent, @NonNull AppCompatTextView cardTvTipIndex,
      @NonNull AppCompatTextView cardTvTipTitle) {
    this.rootView = rootView;
    this.cardIvTipLocation = cardIvTipLocation;
    this.cardTvTipContent = cardTvTipContent;
    this.cardTvTipIndex = cardTvTipIndex;
    this.cardTvTipTitle = cardTvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutLongDifficultTipItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back standalone and its XML layout_
    // attributes aren't turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutLongDifficultTipItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return parent rather than the
    // inflated view, and bind needs the layout's own root; parent is still passed so the root gets
    // its layout parameters from it.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_long_difficult_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutLongDifficultTipItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this labelled block, id
    // holds the first id that failed; if the location image is found but the content text is
    // absent, the message names card_tv_tip_content.
    missingId: {
      id = ViewIds.card_iv_tip_location;
      AppCompatImageView cardIvTipLocation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardIvTipLocation == null) {
        break missingId;
      }

      id = ViewIds.card_tv_tip_content;
      AppCompatTextView cardTvTipContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTvTipContent == null) {
        break missingId;
      }

      id = ViewIds.card_tv_tip_index;
      AppCompatTextView cardTvTipIndex = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTvTipIndex == null) {
        break missingId;
      }

      id = ViewIds.card_tv_tip_title;
      AppCompatTextView cardTvTipTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTvTipTitle == null) {
        break missingId;
      }

      return new BizReadingLayoutLongDifficultTipItemBinding((ConstraintLayout) rootView,
          cardIvTipLocation, cardTvTipContent, cardTvTipIndex, cardTvTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
