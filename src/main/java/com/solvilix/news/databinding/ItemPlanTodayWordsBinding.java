/*
 * Gives typed access to the views of the item_plan_today_words layout: a CardView, a divider, the
 * step view and two text views. inflate builds the layout's tree and passes its root to bind. bind
 * looks up the five children by id in a fixed order and builds a binding with final fields only
 * when all are present. Otherwise it throws a NullPointerException naming the first absent id's
 * resource.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.DividerView;

public final class ItemPlanTodayWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView deskTodayWordsCard;

  /**
   * ivStep is typed as a plain View, so the layout may put any view class under iv_step without
   * breaking bind.
   */
  @NonNull
  public final View ivStep;

  @NonNull
  public final DividerView line;

  @NonNull
  public final TextView tvWordsAmount;

  @NonNull
  public final TextView tvWordsAmountSuffix;

  private ItemPlanTodayWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView deskTodayWordsCard, @NonNull View ivStep, @NonNull DividerView line,
      @NonNull TextView tvWordsAmount, @NonNull TextView tvWordsAmountSuffix) {
    this.rootView = rootView;
    this.deskTodayWordsCard = deskTodayWordsCard;
    this.ivStep = ivStep;
    this.line = line;
    this.tvWordsAmount = tvWordsAmount;
    this.tvWordsAmountSuffix = tvWordsAmountSuffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanTodayWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanTodayWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the inflater is told not to attach. The manual
    // addView below then adds the root exactly once when attachToParent is true.
    View root = inflater.inflate(R.layout.item_plan_today_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanTodayWordsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.desk_today_words_card;
      // The assigned type drives the cast of the found view. A view under desk_today_words_card
      // that is not a CardView throws a ClassCastException here instead of breaking out.
      CardView deskTodayWordsCard = ViewBindings.findChildViewById(rootView, id);
      if (deskTodayWordsCard == null) {
        break missingId;
      }

      id = R.id.iv_step;
      // Because the target type is View, this lookup fails only when no view has the id, never on
      // class.
      View ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_words_amount;
      TextView tvWordsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsAmount == null) {
        break missingId;
      }

      id = R.id.tv_words_amount_suffix;
      TextView tvWordsAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsAmountSuffix == null) {
        break missingId;
      }

      return new ItemPlanTodayWordsBinding((ConstraintLayout) rootView, deskTodayWordsCard, ivStep,
          line, tvWordsAmount, tvWordsAmountSuffix);
    }
    // If, for example, the card and ivStep were found but line was not, id is R.id.line, and
    // getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
