/*
 * Binds the five views of the item_cn_book_marked_item layout under a ConstraintLayout root: a
 * card background View, a divider View and three TextViews. inflate creates the tree and passes
 * its root to bind. bind fetches each id in field order and throws a NullPointerException with the
 * first absent id's name. Its fields and checks match ItemCnBookMarkedHeaderBinding, but it reads
 * a different layout.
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

public final class ItemCnBookMarkedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View field, so bind accepts any view class under bg_cn_book_card.
   */
  @NonNull
  public final View bgCnBookCard;

  @NonNull
  public final TextView tvCnBookMarkedSentenceCn;

  @NonNull
  public final TextView tvCnBookMarkedSentenceSource;

  /**
   * Despite the tv prefix, this is typed View and is not cast in bind.
   */
  @NonNull
  public final View tvCnBookMarkedSentenceSourceDivider;

  @NonNull
  public final TextView tvCnBookMarkedUserAmount;

  private ItemCnBookMarkedItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCnBookMarkedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCnBookMarkedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root. A true attachToParent then calls
    // addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_cn_book_marked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCnBookMarkedItemBinding bind(@NonNull View rootView) {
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
      // A view under this id that is not a TextView fails the cast with ClassCastException before
      // the null check.
      TextView tvCnBookMarkedSentenceSource = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedSentenceSource == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_sentence_source_divider;
      View tvCnBookMarkedSentenceSourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedSentenceSourceDivider == null) {
        break missingId;
      }

      id = R.id.tv_cn_book_marked_user_amount;
      TextView tvCnBookMarkedUserAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCnBookMarkedUserAmount == null) {
        break missingId;
      }

      // The cast requires item_cn_book_marked_item's root to be a ConstraintLayout.
      return new ItemCnBookMarkedItemBinding((ConstraintLayout) rootView, bgCnBookCard,
          tvCnBookMarkedSentenceCn, tvCnBookMarkedSentenceSource,
          tvCnBookMarkedSentenceSourceDivider, tvCnBookMarkedUserAmount);
    }
    // If, say, only tv_cn_book_marked_user_amount is absent, all four earlier checks pass and the
    // exception names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
