/*
 * Binds the five views of the item_cn_book_marked_header layout under a ConstraintLayout root: two
 * untyped Views, a card background and a divider, plus three TextViews. inflate produces the tree
 * and hands its root to bind. bind resolves the ids in field order and throws a
 * NullPointerException naming the first missing id. Its field set and lookup order match
 * ItemCnBookMarkedItemBinding, but it inflates a different layout.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCnBookMarkedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so no cast is applied and any view class under bg_cn_book_card is accepted.
   */
  @NonNull
  public final View bgCnBookCard;

  @NonNull
  public final TextView tvCnBookMarkedSentenceCn;

  @NonNull
  public final TextView tvCnBookMarkedSentenceSource;

  /**
   * Also a plain View despite its tv prefix, so bind does not require a TextView under this id.
   */
  @NonNull
  public final View tvCnBookMarkedSentenceSourceDivider;

  @NonNull
  public final TextView tvCnBookMarkedUserAmount;

  private ItemCnBookMarkedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgCnBookCard, @NonNull TextView tvCnBookMarkedSentenceCn,
      @NonNull TextView tvCnBookMarkedSentenceSource,
      @NonNull View tvCnBookMarkedSentenceSourceDivider,
      @NonNull TextView tvCnBookMarkedUserAmount) {
    this.rootView = rootView;
    this.bgCnBookCard = bgCnBookCard;
    this.tvCnBookMarkedSentenceCn = tvCnBookMarkedSentenceCn;
    this.tvCnBookMarkedSentenceSource = tvCnBookMarkedSentenceSource;
    this.tvCnBookMarkedSentenceSourceDivider = tvCnBookMarkedSentenceSourceDivider;
    this.tvCnBookMarkedUserAmount = tvCnBookMarkedUserAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCnBookMarkedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCnBookMarkedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the ConstraintLayout root itself. addView then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_cn_book_marked_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCnBookMarkedHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_cn_book_card;
      View bgCnBookCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCnBookCard == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_sentence_cn;
      TextView tvCnBookMarkedSentenceCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedSentenceCn == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_sentence_source;
      TextView tvCnBookMarkedSentenceSource = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedSentenceSource == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_sentence_source_divider;
      // This lookup is not cast, matching the View type of the divider field.
      View tvCnBookMarkedSentenceSourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedSentenceSourceDivider == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_user_amount;
      TextView tvCnBookMarkedUserAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedUserAmount == null) {
        break missingId;
      }

      // The cast requires item_cn_book_marked_header's root to be a ConstraintLayout.
      return new ItemCnBookMarkedHeaderBinding((ConstraintLayout) rootView, bgCnBookCard,
          tvCnBookMarkedSentenceCn, tvCnBookMarkedSentenceSource,
          tvCnBookMarkedSentenceSourceDivider, tvCnBookMarkedUserAmount);
    }
    // id names the lookup that failed. For example, if only the divider is absent, the first three
    // checks pass and the message names tv_cn_book_marked_sentence_source_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
