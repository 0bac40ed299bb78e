/*
 * Binds a card item layout with three text views on a ConstraintLayout root. inflate creates the
 * view from the item resource and calls bind. bind checks card_tv_explanation, card_tv_fragment
 * and card_tv_label in that order and constructs the binding only when all three are found. The
 * private constructor takes those already-checked views, so every public field is non-null once
 * bind returns.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutSentenceBreakdownCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cardTvExplanation;

  @NonNull
  public final AppCompatTextView cardTvFragment;

  @NonNull
  public final AppCompatTextView cardTvLabel;

  private BizReadingLayoutSentenceBreakdownCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cardTvExplanation, @NonNull AppCompatTextView cardTvFragment,
      @NonNull AppCompatTextView cardTvLabel) {
    this.rootView = rootView;
    this.cardTvExplanation = cardTvExplanation;
    this.cardTvFragment = cardTvFragment;
    this.cardTvLabel = cardTvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutSentenceBreakdownCardItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone root whose XML layout_
    // attributes aren't applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutSentenceBreakdownCardItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_sentence_breakdown_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutSentenceBreakdownCardItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit: any missing child breaks out to the shared
    // throw, and the order of checks decides which id is named when several are missing, so
    // explanation is reported before label.
    missingId: {
      id = ViewIds.card_tv_explanation;
      AppCompatTextView cardTvExplanation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTvExplanation == null) {
        break missingId;
      }

      id = ViewIds.card_tv_fragment;
      AppCompatTextView cardTvFragment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTvFragment == null) {
        break missingId;
      }

      id = ViewIds.card_tv_label;
      AppCompatTextView cardTvLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTvLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a missing child
      // is reported by name even when the root is of another type.
      return new BizReadingLayoutSentenceBreakdownCardItemBinding((ConstraintLayout) rootView,
          cardTvExplanation, cardTvFragment, cardTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
