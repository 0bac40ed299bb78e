/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout, so
 * callers reach each child through a final field instead of repeated lookups. Control runs from
 * either inflate overload, which inflates the layout resource and optionally attaches it, into
 * bind, which resolves each child by its ID and passes them all to the private constructor. bind
 * is the only path that builds an instance, so a binding exists only when every required view was
 * found with the expected type. Fields are assigned once in the constructor and never reassigned.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public final class BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; layoutContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgTipOne;

  @NonNull
  public final LinearLayout btnMembershipPurchase1;

  @NonNull
  public final LinearLayout btnMembershipPurchase2;

  @NonNull
  public final View coverBreadkAndAnswerCardTrial;

  @NonNull
  public final View coverTipOneTrial;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together, so toggling
   * the group keeps those members in step.
   */
  @NonNull
  public final Group groupTip;

  @NonNull
  public final Group groupTopRead;

  @NonNull
  public final ImageView ivLeftMembershipPurchase1;

  @NonNull
  public final ImageView ivLeftMembershipPurchase2;

  @NonNull
  public final ImageView ivRightMembershipPurchase1;

  @NonNull
  public final ImageView ivRightMembershipPurchase2;

  @NonNull
  public final ImageView ivTipOneLocation;

  /**
   * Not filled by a child lookup: bind casts the root itself into this field, so it is the same
   * object as rootView and getRoot().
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
  public final AppCompatTextView tvMembershipPurchase1;

  /**
   * Declared as a plain TextView while its siblings are AppCompatTextView; bind casts to the type
   * declared here, so the layout may use TextView or any subclass for this ID.
   */
  @NonNull
  public final TextView tvMembershipPurchase2;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTipContent;

  @NonNull
  public final AppCompatTextView tvTipOne;

  @NonNull
  public final AppCompatTextView tvTipOneContent;

  @NonNull
  public final AppCompatTextView tvTipOneTitle;

  @NonNull
  public final AppCompatTextView tvTipTitle;

  @NonNull
  public final AppCompatTextView tvTitleTag;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null and cast it; the arguments are stored as given, with no further checks.
   */
  private BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull View bgTipOne,
      @NonNull LinearLayout btnMembershipPurchase1,
      @NonNull LinearLayout btnMembershipPurchase2,
      @NonNull View coverBreadkAndAnswerCardTrial, @NonNull View coverTipOneTrial,
      @NonNull Group groupTip, @NonNull Group groupTopRead, @NonNull ImageView ivLeftMembershipPurchase1,
      @NonNull ImageView ivLeftMembershipPurchase2,
      @NonNull ImageView ivRightMembershipPurchase1,
      @NonNull ImageView ivRightMembershipPurchase2, @NonNull ImageView ivTipOneLocation,
      @NonNull ConstraintLayout layoutContainer,
      @NonNull BayLongDifficultSentenceView longDifficultViewBreakAndAnswer, @NonNull View tipBg,
      @NonNull AppCompatTextView tvAnswer, @NonNull AppCompatTextView tvMembershipPurchase1,
      @NonNull TextView tvMembershipPurchase2, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTipContent, @NonNull AppCompatTextView tvTipOne,
      @NonNull AppCompatTextView tvTipOneContent, @NonNull AppCompatTextView tvTipOneTitle,
      @NonNull AppCompatTextView tvTipTitle, @NonNull AppCompatTextView tvTitleTag) {
    this.rootView = rootView;
    this.bgTipOne = bgTipOne;
    this.btnMembershipPurchase1 = btnMembershipPurchase1;
    this.btnMembershipPurchase2 = btnMembershipPurchase2;
    this.coverBreadkAndAnswerCardTrial = coverBreadkAndAnswerCardTrial;
    this.coverTipOneTrial = coverTipOneTrial;
    this.groupTip = groupTip;
    this.groupTopRead = groupTopRead;
    this.ivLeftMembershipPurchase1 = ivLeftMembershipPurchase1;
    this.ivLeftMembershipPurchase2 = ivLeftMembershipPurchase2;
    this.ivRightMembershipPurchase1 = ivRightMembershipPurchase1;
    this.ivRightMembershipPurchase2 = ivRightMembershipPurchase2;
    this.ivTipOneLocation = ivTipOneLocation;
    this.layoutContainer = layoutContainer;
    this.longDifficultViewBreakAndAnswer = longDifficultViewBreakAndAnswer;
    this.tipBg = tipBg;
    this.tvAnswer = tvAnswer;
    this.tvMembershipPurchase1 = tvMembershipPurchase1;
    this.tvMembershipPurchase2 = tvMembershipPurchase2;
    this.tvTip = tvTip;
    this.tvTipContent = tvTipContent;
    this.tvTipOne = tvTipOne;
    this.tvTipOneContent = tvTipOneContent;
    this.tvTipOneTitle = tvTipOneTitle;
    this.tvTipTitle = tvTipTitle;
    this.tvTitleTag = tvTitleTag;
  }

  /**
   * Satisfies ViewBinding and returns the root with its concrete ConstraintLayout type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is left
   * detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent while leaving attachment to the next step.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_long_difficult_sentence_trial_news_item, parent, false);
    // Attaching here, not through the inflater, keeps the returned view the inflated root; with
    // attachToRoot true, LayoutInflater would return parent instead. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are resolved after attachment, so a missing view throws only after root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, not only one from inflate. rootView must itself be
   * a ConstraintLayout, or the cast that fills layoutContainer throws ClassCastException partway
   * through. Each child that is found must match the type of its field, or the cast at that lookup
   * throws ClassCastException.
   */
  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding bind(
      @NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // id is set before each lookup and left alone after a success, so when a break happens it
      // still holds the ID that failed. For example, if bg_tip_one is present but
      // btn_membership_purchase1 is absent, id is left at ViewIds.btn_membership_purchase1 and
      // that name is reported.
      id = ViewIds.bg_tip_one;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none carries the ID.
      View bgTipOne = ViewBindings.findChildViewById(rootView, id);
      if (bgTipOne == null) {
        break missingId;
      }

      id = ViewIds.btn_membership_purchase1;
      // The cast runs before the null check: a null result casts without error, while a view of
      // another class throws ClassCastException here instead of reaching the missing-ID report.
      LinearLayout btnMembershipPurchase1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMembershipPurchase1 == null) {
        break missingId;
      }

      id = ViewIds.btn_membership_purchase2;
      LinearLayout btnMembershipPurchase2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMembershipPurchase2 == null) {
        break missingId;
      }

      id = ViewIds.cover_breadk_and_answer_card_trial;
      View coverBreadkAndAnswerCardTrial = ViewBindings.findChildViewById(rootView, id);
      if (coverBreadkAndAnswerCardTrial == null) {
        break missingId;
      }

      id = ViewIds.cover_tip_one_trial;
      View coverTipOneTrial = ViewBindings.findChildViewById(rootView, id);
      if (coverTipOneTrial == null) {
        break missingId;
      }

      id = ViewIds.group_tip;
      Group groupTip = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      id = ViewIds.group_top_read;
      Group groupTopRead = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupTopRead == null) {
        break missingId;
      }

      id = ViewIds.iv_left_membership_purchase1;
      ImageView ivLeftMembershipPurchase1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMembershipPurchase1 == null) {
        break missingId;
      }

      id = ViewIds.iv_left_membership_purchase2;
      ImageView ivLeftMembershipPurchase2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMembershipPurchase2 == null) {
        break missingId;
      }

      id = ViewIds.iv_right_membership_purchase1;
      ImageView ivRightMembershipPurchase1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightMembershipPurchase1 == null) {
        break missingId;
      }

      id = ViewIds.iv_right_membership_purchase2;
      ImageView ivRightMembershipPurchase2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightMembershipPurchase2 == null) {
        break missingId;
      }

      id = ViewIds.iv_tip_one_location;
      ImageView ivTipOneLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTipOneLocation == null) {
        break missingId;
      }

      // No lookup and no id update: the root itself is cast and reused, so a root of the wrong
      // type throws ClassCastException here, not the missing-ID exception.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      // Lookups resume in the same pattern; their order only decides which ID is reported when
      // several are absent.
      id = ViewIds.long_difficult_view_break_and_answer;
      BayLongDifficultSentenceView longDifficultViewBreakAndAnswer = (BayLongDifficultSentenceView) ViewBindings.findChildViewById(rootView, id);
      if (longDifficultViewBreakAndAnswer == null) {
        break missingId;
      }

      id = ViewIds.tip_bg;
      View tipBg = ViewBindings.findChildViewById(rootView, id);
      if (tipBg == null) {
        break missingId;
      }

      id = ViewIds.tv_answer;
      AppCompatTextView tvAnswer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = ViewIds.tv_membership_purchase1;
      AppCompatTextView tvMembershipPurchase1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipPurchase1 == null) {
        break missingId;
      }

      id = ViewIds.tv_membership_purchase2;
      TextView tvMembershipPurchase2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipPurchase2 == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_content;
      AppCompatTextView tvTipContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_one;
      AppCompatTextView tvTipOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_one_content;
      AppCompatTextView tvTipOneContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipOneContent == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_one_title;
      AppCompatTextView tvTipOneTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipOneTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_title;
      AppCompatTextView tvTipTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title_tag;
      AppCompatTextView tvTitleTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTag == null) {
        break missingId;
      }

      // Reached only when every view is non-null, which backs the constructor's @NonNull
      // parameters; the root is cast again to fill rootView.
      return new BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding((ConstraintLayout) rootView,
          bgTipOne, btnMembershipPurchase1, btnMembershipPurchase2, coverBreadkAndAnswerCardTrial,
          coverTipOneTrial, groupTip, groupTopRead, ivLeftMembershipPurchase1,
          ivLeftMembershipPurchase2, ivRightMembershipPurchase1, ivRightMembershipPurchase2,
          ivTipOneLocation, layoutContainer, longDifficultViewBreakAndAnswer, tipBg, tvAnswer,
          tvMembershipPurchase1, tvMembershipPurchase2, tvTip, tvTipContent, tvTipOne,
          tvTipOneContent, tvTipOneTitle, tvTipTitle, tvTitleTag);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
