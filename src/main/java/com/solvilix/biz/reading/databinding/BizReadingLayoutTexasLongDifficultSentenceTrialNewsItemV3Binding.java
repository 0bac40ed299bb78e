/*
 * Binds a layout rooted at a LinearLayout, exposing its children as typed final fields; one of
 * them is itself a nested binding for a sub-section of the layout. inflate inflates the resource,
 * optionally attaches it to parent, and hands the root to bind. bind looks up each child by ID,
 * stops at the first one that is absent, and builds the instance through the private constructor
 * only when all were found. containerMethod is built by passing the found view to
 * BizReadingLayoutSentenceBreakdownMethodBinding.bind, so any exception thrown there also leaves
 * this bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public final class BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; no other field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMembershipPurchaseAnswer;

  @NonNull
  public final LinearLayout btnMembershipPurchaseTip;

  @NonNull
  public final LinearLayout containerBreakdownCards;

  /**
   * Holds a binding object, not a View: the children of that sub-section are reached through it,
   * and its root is the view found under container_method.
   */
  @NonNull
  public final BizReadingLayoutSentenceBreakdownMethodBinding containerMethod;

  @NonNull
  public final View coverPanelTrial;

  @NonNull
  public final View coverSentenceTrial;

  @NonNull
  public final AppCompatImageView ivAnswerArrow;

  @NonNull
  public final AppCompatImageView ivMethodArrow;

  @NonNull
  public final BayLongDifficultSentenceView longDifficultViewBreakAndAnswer;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final TextView tvMembershipPurchaseAnswer;

  @NonNull
  public final AppCompatTextView tvMembershipPurchaseTip;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitleTag;

  /**
   * Private so that only bind creates instances; the arguments are stored unchanged.
   */
  private BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout btnMembershipPurchaseAnswer,
      @NonNull LinearLayout btnMembershipPurchaseTip,
      @NonNull LinearLayout containerBreakdownCards,
      @NonNull BizReadingLayoutSentenceBreakdownMethodBinding containerMethod,
      @NonNull View coverPanelTrial, @NonNull View coverSentenceTrial,
      @NonNull AppCompatImageView ivAnswerArrow, @NonNull AppCompatImageView ivMethodArrow,
      @NonNull BayLongDifficultSentenceView longDifficultViewBreakAndAnswer,
      @NonNull AppCompatTextView tvAnswer, @NonNull TextView tvMembershipPurchaseAnswer,
      @NonNull AppCompatTextView tvMembershipPurchaseTip, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTitleTag) {
    this.rootView = rootView;
    this.btnMembershipPurchaseAnswer = btnMembershipPurchaseAnswer;
    this.btnMembershipPurchaseTip = btnMembershipPurchaseTip;
    this.containerBreakdownCards = containerBreakdownCards;
    this.containerMethod = containerMethod;
    this.coverPanelTrial = coverPanelTrial;
    this.coverSentenceTrial = coverSentenceTrial;
    this.ivAnswerArrow = ivAnswerArrow;
    this.ivMethodArrow = ivMethodArrow;
    this.longDifficultViewBreakAndAnswer = longDifficultViewBreakAndAnswer;
    this.tvAnswer = tvAnswer;
    this.tvMembershipPurchaseAnswer = tvMembershipPurchaseAnswer;
    this.tvMembershipPurchaseTip = tvMembershipPurchaseTip;
    this.tvTip = tvTip;
    this.tvTitleTag = tvTitleTag;
  }

  /**
   * Returns the root typed as LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's LayoutParams, and attachment is done separately so the returned
    // view stays the inflated root.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_long_difficult_sentence_trial_news_item_v3, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, but that cast happens only in the final return, so a root of
   * another type fails with ClassCastException after every lookup has passed. Each child that is
   * found must match the type of its field, or the cast at that lookup throws ClassCastException.
   */
  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding bind(
      @NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was absent.
      // For example, if both buttons are present but container_breakdown_cards is missing, that ID
      // is reported.
      id = ViewIds.btn_membership_purchase_answer;
      LinearLayout btnMembershipPurchaseAnswer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMembershipPurchaseAnswer == null) {
        break missingId;
      }

      id = ViewIds.btn_membership_purchase_tip;
      LinearLayout btnMembershipPurchaseTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMembershipPurchaseTip == null) {
        break missingId;
      }

      id = ViewIds.container_breakdown_cards;
      LinearLayout containerBreakdownCards = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBreakdownCards == null) {
        break missingId;
      }

      id = ViewIds.container_method;
      // Fetched as a plain View because the typed wrapper is built in the next step.
      View containerMethod = ViewBindings.findChildViewById(rootView, id);
      if (containerMethod == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, the later views are
      // never checked. It does not update id, so an exception from it passes the missing-ID report
      // below instead of going through it.
      BizReadingLayoutSentenceBreakdownMethodBinding binding_containerMethod = BizReadingLayoutSentenceBreakdownMethodBinding.bind(containerMethod);

      id = ViewIds.cover_panel_trial;
      View coverPanelTrial = ViewBindings.findChildViewById(rootView, id);
      if (coverPanelTrial == null) {
        break missingId;
      }

      id = ViewIds.cover_sentence_trial;
      View coverSentenceTrial = ViewBindings.findChildViewById(rootView, id);
      if (coverSentenceTrial == null) {
        break missingId;
      }

      id = ViewIds.iv_answer_arrow;
      AppCompatImageView ivAnswerArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_method_arrow;
      AppCompatImageView ivMethodArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMethodArrow == null) {
        break missingId;
      }

      id = ViewIds.long_difficult_view_break_and_answer;
      BayLongDifficultSentenceView longDifficultViewBreakAndAnswer = (BayLongDifficultSentenceView) ViewBindings.findChildViewById(rootView, id);
      if (longDifficultViewBreakAndAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_answer;
      AppCompatTextView tvAnswer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_membership_purchase_answer;
      TextView tvMembershipPurchaseAnswer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipPurchaseAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_membership_purchase_tip;
      AppCompatTextView tvMembershipPurchaseTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipPurchaseTip == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title_tag;
      AppCompatTextView tvTitleTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTag == null) {
        break missingId;
      }

      // Every value is non-null here; the constructor receives the nested binding, not the raw
      // container view.
      return new BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding((LinearLayout) rootView,
          btnMembershipPurchaseAnswer, btnMembershipPurchaseTip, containerBreakdownCards,
          binding_containerMethod, coverPanelTrial, coverSentenceTrial, ivAnswerArrow, ivMethodArrow,
          longDifficultViewBreakAndAnswer, tvAnswer, tvMembershipPurchaseAnswer,
          tvMembershipPurchaseTip, tvTip, tvTitleTag);
    }
    // Reached only through a break; getResourceName gives the package:type/name string of the ID
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller holds a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
