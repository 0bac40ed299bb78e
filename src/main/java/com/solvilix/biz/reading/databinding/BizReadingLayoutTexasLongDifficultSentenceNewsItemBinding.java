/*
 * Binds a layout rooted at a ConstraintLayout to fourteen public fields: three nested tip-card
 * bindings, a Group, a BayLongDifficultSentenceView, a background View, seven AppCompatTextViews,
 * and layoutContainer, which is the root itself. inflate inflates the layout resource and calls
 * bind. bind looks up thirteen children by id in field order and wraps each tip card in its own
 * binding as soon as it is found. It then either returns the finished binding or throws naming the
 * first id it could not find.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView;

import app.reading.res.ViewIds;
import res.ReadingResourceIds;

public final class BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: bind builds it from the card_tip_one child, and its own
   * fields reach into that card's views.
   */
  @NonNull
  public final BizReadingLayoutLongDifficultTipItemBinding cardTipOne;

  @NonNull
  public final BizReadingLayoutLongDifficultTipItemBinding cardTipThree;

  @NonNull
  public final BizReadingLayoutLongDifficultTipItemBinding cardTipTwo;

  /**
   * A ConstraintLayout Group, whose visibility is applied to each view it references.
   */
  @NonNull
  public final Group groupTip;

  /**
   * Not a separate child: bind assigns the root cast to ConstraintLayout, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final BayLongDifficultSentenceView longDifficultViewBreakAndAnswer;

  @NonNull
  public final View tipBg;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvNextTip;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTipContent;

  @NonNull
  public final AppCompatTextView tvTipTitle;

  @NonNull
  public final AppCompatTextView tvTitleTag;

  @NonNull
  public final AppCompatTextView tvTranslate;

  /**
   * The three tip arguments share one type and come in the order one, three, two, so swapping them
   * compiles but binds the wrong cards.
   */
  private BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull BizReadingLayoutLongDifficultTipItemBinding cardTipOne,
      @NonNull BizReadingLayoutLongDifficultTipItemBinding cardTipThree,
      @NonNull BizReadingLayoutLongDifficultTipItemBinding cardTipTwo, @NonNull Group groupTip,
      @NonNull ConstraintLayout layoutContainer,
      @NonNull BayLongDifficultSentenceView longDifficultViewBreakAndAnswer, @NonNull View tipBg,
      @NonNull AppCompatTextView tvAnswer, @NonNull AppCompatTextView tvNextTip,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTipContent,
      @NonNull AppCompatTextView tvTipTitle, @NonNull AppCompatTextView tvTitleTag,
      @NonNull AppCompatTextView tvTranslate) {
    this.rootView = rootView;
    this.cardTipOne = cardTipOne;
    this.cardTipThree = cardTipThree;
    this.cardTipTwo = cardTipTwo;
    this.groupTip = groupTip;
    this.layoutContainer = layoutContainer;
    this.longDifficultViewBreakAndAnswer = longDifficultViewBreakAndAnswer;
    this.tipBg = tipBg;
    this.tvAnswer = tvAnswer;
    this.tvNextTip = tvNextTip;
    this.tvTip = tvTip;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
    this.tvTitleTag = tvTitleTag;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(ReadingResourceIds.biz_reading_layout_texas_long_difficult_sentence_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so if tv_answer and tv_tip are both missing the message names
      // tv_answer.
      id = ViewIds.card_tip_one;
      View cardTipOne = ViewBindings.findChildViewById(rootView, id);
      if (cardTipOne == null) {
        break missingId;
      }
      // The card is wrapped right after it is found, before the next id is checked, so anything
      // thrown by the nested bind ends this method before later lookups run.
      BizReadingLayoutLongDifficultTipItemBinding binding_cardTipOne = BizReadingLayoutLongDifficultTipItemBinding.bind(cardTipOne);

      id = ViewIds.card_tip_three;
      View cardTipThree = ViewBindings.findChildViewById(rootView, id);
      if (cardTipThree == null) {
        break missingId;
      }
      // Same wrapping as for card_tip_one; the result goes into cardTipThree.
      BizReadingLayoutLongDifficultTipItemBinding binding_cardTipThree = BizReadingLayoutLongDifficultTipItemBinding.bind(cardTipThree);

      id = ViewIds.card_tip_two;
      View cardTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTipTwo == null) {
        break missingId;
      }
      BizReadingLayoutLongDifficultTipItemBinding binding_cardTipTwo = BizReadingLayoutLongDifficultTipItemBinding.bind(cardTipTwo);

      id = ViewIds.group_tip;
      Group groupTip = ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      // No id lookup or break happens here: the root itself is taken as layoutContainer, and a
      // root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = ViewIds.long_difficult_view_break_and_answer;
      // findChildViewById is generic, so a view with this id that is not a
      // BayLongDifficultSentenceView fails with ClassCastException here instead of returning null.
      BayLongDifficultSentenceView longDifficultViewBreakAndAnswer = ViewBindings.findChildViewById(rootView, id);
      if (longDifficultViewBreakAndAnswer == null) {
        break missingId;
      }

      id = ViewIds.tip_bg;
      // Kept as a plain View, so a view of any type with the tip_bg id matches.
      View tipBg = ViewBindings.findChildViewById(rootView, id);
      if (tipBg == null) {
        break missingId;
      }

      id = ViewIds.tv_answer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_next_tip;
      AppCompatTextView tvNextTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTip == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_content;
      AppCompatTextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_title;
      AppCompatTextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title_tag;
      AppCompatTextView tvTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTag == null) {
        break missingId;
      }

      id = ViewIds.tv_translate;
      AppCompatTextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding(
          (ConstraintLayout) rootView, binding_cardTipOne, binding_cardTipThree, binding_cardTipTwo,
          groupTip, layoutContainer, longDifficultViewBreakAndAnswer, tipBg, tvAnswer, tvNextTip,
          tvTip, tvTipContent, tvTipTitle, tvTitleTag, tvTranslate);
    }
    // Reached only by a break; id holds the id whose lookup returned null, and getResourceName
    // makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
