/*
 * Holds typed references to the child views of one inflated reading-item layout whose root is a
 * LinearLayout, so callers reach each child without repeated id lookups. Both inflate overloads
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind. bind
 * looks up nine required children in a fixed order and wraps the method container in its own
 * nested breakdown-method binding. References are final and set once through the private
 * constructor, and a missing child makes bind throw a NullPointerException naming its resource id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the lookup in bind casts the found view to that type.
   */
  @NonNull
  public final LinearLayout containerBreakdownCards;

  /**
   * A nested binding rather than a view; bind builds it from the view found under the
   * container_method id.
   */
  @NonNull
  public final BizReadingLayoutSentenceBreakdownMethodBinding containerMethod;

  @NonNull
  public final AppCompatImageView ivAnswerArrow;

  @NonNull
  public final AppCompatImageView ivMethodArrow;

  @NonNull
  public final BayLongDifficultSentenceView longDifficultViewBreakAndAnswer;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitleTag;

  @NonNull
  public final AppCompatTextView tvTranslate;

  private BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBreakdownCards,
      @NonNull BizReadingLayoutSentenceBreakdownMethodBinding containerMethod,
      @NonNull AppCompatImageView ivAnswerArrow, @NonNull AppCompatImageView ivMethodArrow,
      @NonNull BayLongDifficultSentenceView longDifficultViewBreakAndAnswer,
      @NonNull AppCompatTextView tvAnswer, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTitleTag, @NonNull AppCompatTextView tvTranslate) {
    this.rootView = rootView;
    this.containerBreakdownCards = containerBreakdownCards;
    this.containerMethod = containerMethod;
    this.ivAnswerArrow = ivAnswerArrow;
    this.ivMethodArrow = ivMethodArrow;
    this.longDifficultViewBreakAndAnswer = longDifficultViewBreakAndAnswer;
    this.tvAnswer = tvAnswer;
    this.tvTip = tvTip;
    this.tvTitleTag = tvTitleTag;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; it must be non-null when
    // attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_long_difficult_sentence_news_item_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the child that was missing.
    int id;
    missingId: {
      id = ViewIds.container_breakdown_cards;
      LinearLayout containerBreakdownCards = ViewBindings.findChildViewById(rootView, id);
      if (containerBreakdownCards == null) {
        break missingId;
      }

      id = ViewIds.container_method;
      // Looked up as a plain View because the nested binding takes any View and does its own child
      // lookups.
      View containerMethod = ViewBindings.findChildViewById(rootView, id);
      if (containerMethod == null) {
        break missingId;
      }
      // Built right after its view is found, so it exists before the arrow images are looked up.
      BizReadingLayoutSentenceBreakdownMethodBinding binding_containerMethod = BizReadingLayoutSentenceBreakdownMethodBinding.bind(containerMethod);

      id = ViewIds.iv_answer_arrow;
      AppCompatImageView ivAnswerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_method_arrow;
      AppCompatImageView ivMethodArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMethodArrow == null) {
        break missingId;
      }

      id = ViewIds.long_difficult_view_break_and_answer;
      BayLongDifficultSentenceView longDifficultViewBreakAndAnswer = ViewBindings.findChildViewById(rootView, id);
      if (longDifficultViewBreakAndAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_answer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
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

      // The cast requires bind's argument to be a LinearLayout; any other root type throws a
      // ClassCastException here even when all nine children were found.
      return new BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding((LinearLayout) rootView,
          containerBreakdownCards, binding_containerMethod, ivAnswerArrow, ivMethodArrow,
          longDifficultViewBreakAndAnswer, tvAnswer, tvTip, tvTitleTag, tvTranslate);
    }
    // Converts the failed integer id into its package:type/entry resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
