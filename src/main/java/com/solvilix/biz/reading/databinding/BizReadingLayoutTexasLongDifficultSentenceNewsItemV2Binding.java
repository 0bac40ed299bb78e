/*
 * Holds typed references to the child views of one inflated reading-item layout whose root is a
 * ConstraintLayout, so callers reach each child without repeated id lookups. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and hand the root to bind.
 * bind looks up every required child by id in a fixed order and wraps each of the three tip cards
 * in its own nested tip-item binding. All references are final and set once by the private
 * constructor, so a binding comes only from inflate or bind, and any missing child makes bind
 * throw a NullPointerException naming that child's resource id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three tip cards are held as nested bindings rather than raw views; each wraps the view
   * found under its card_tip id.
   */
  @NonNull
  public final BizReadingLayoutLongDifficultTipItemBinding cardTipOne;

  @NonNull
  public final BizReadingLayoutLongDifficultTipItemBinding cardTipThree;

  @NonNull
  public final BizReadingLayoutLongDifficultTipItemBinding cardTipTwo;

  @NonNull
  public final ConstraintLayout containerDetail;

  @NonNull
  public final Group groupTip;

  @NonNull
  public final BayLongDifficultSentenceView longDifficultViewBreakAndAnswer;

  @NonNull
  public final View tipBg;

  @NonNull
  public final TextView toggle;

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

  private BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding(
      @NonNull ConstraintLayout rootView, @NonNull BizReadingLayoutLongDifficultTipItemBinding cardTipOne,
      @NonNull BizReadingLayoutLongDifficultTipItemBinding cardTipThree,
      @NonNull BizReadingLayoutLongDifficultTipItemBinding cardTipTwo,
      @NonNull ConstraintLayout containerDetail, @NonNull Group groupTip,
      @NonNull BayLongDifficultSentenceView longDifficultViewBreakAndAnswer, @NonNull View tipBg,
      @NonNull TextView toggle, @NonNull AppCompatTextView tvAnswer,
      @NonNull AppCompatTextView tvNextTip, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTipContent, @NonNull AppCompatTextView tvTipTitle,
      @NonNull AppCompatTextView tvTitleTag, @NonNull AppCompatTextView tvTranslate) {
    this.rootView = rootView;
    this.cardTipOne = cardTipOne;
    this.cardTipThree = cardTipThree;
    this.cardTipTwo = cardTipTwo;
    this.containerDetail = containerDetail;
    this.groupTip = groupTip;
    this.longDifficultViewBreakAndAnswer = longDifficultViewBreakAndAnswer;
    this.tipBg = tipBg;
    this.toggle = toggle;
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
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is never
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent still supplies
    // layout params but the view is added by hand below; when attachToParent is true, parent must
    // be non-null because addView is called on it directly.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_long_difficult_sentence_news_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    // Each failed lookup breaks out of this block; the return at its end is reached only when all
    // fifteen lookups succeed.
    missingId: {
      id = ViewIds.card_tip_one;
      View cardTipOne = ViewBindings.findChildViewById(rootView, id);
      if (cardTipOne == null) {
        break missingId;
      }
      // Each card is bound as soon as it is found, so card one's nested binding is built before
      // card three's view is even looked up.
      BizReadingLayoutLongDifficultTipItemBinding binding_cardTipOne = BizReadingLayoutLongDifficultTipItemBinding.bind(cardTipOne);

      // Lookups run in this order, not in card-number order, so if card_tip_three and card_tip_two
      // are both missing, the error names card_tip_three.
      id = ViewIds.card_tip_three;
      View cardTipThree = ViewBindings.findChildViewById(rootView, id);
      if (cardTipThree == null) {
        break missingId;
      }
      BizReadingLayoutLongDifficultTipItemBinding binding_cardTipThree = BizReadingLayoutLongDifficultTipItemBinding.bind(cardTipThree);

      id = ViewIds.card_tip_two;
      View cardTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTipTwo == null) {
        break missingId;
      }
      BizReadingLayoutLongDifficultTipItemBinding binding_cardTipTwo = BizReadingLayoutLongDifficultTipItemBinding.bind(cardTipTwo);

      id = ViewIds.container_detail;
      // The generic lookup result is cast by this assignment, so a view with this id but of
      // another type fails with a ClassCastException rather than the missing-view message.
      ConstraintLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = ViewIds.group_tip;
      Group groupTip = ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      id = ViewIds.long_difficult_view_break_and_answer;
      BayLongDifficultSentenceView longDifficultViewBreakAndAnswer = ViewBindings.findChildViewById(rootView, id);
      if (longDifficultViewBreakAndAnswer == null) {
        break missingId;
      }

      id = ViewIds.tip_bg;
      View tipBg = ViewBindings.findChildViewById(rootView, id);
      if (tipBg == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      TextView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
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

      // bind accepts any View, but this cast requires the root to be a ConstraintLayout; any other
      // root type fails here even when every child id was found.
      return new BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding((ConstraintLayout) rootView,
          binding_cardTipOne, binding_cardTipThree, binding_cardTipTwo, containerDetail, groupTip,
          longDifficultViewBreakAndAnswer, tipBg, toggle, tvAnswer, tvNextTip, tvTip, tvTipContent,
          tvTipTitle, tvTitleTag, tvTranslate);
    }
    // getResourceName turns the failed id into its full package:type/entry name, so the message
    // shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
