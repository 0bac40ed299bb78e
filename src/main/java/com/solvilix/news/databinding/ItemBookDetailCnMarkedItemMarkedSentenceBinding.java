/*
 * Binds the item_book_detail_cn_marked_item_marked_sentence layout, exposing three TextViews and
 * one plain View under a ConstraintLayout root. inflate creates the tree without attaching it,
 * optionally adds it to the parent, and then calls bind. bind resolves the four children in a
 * fixed order. It either builds the binding or throws a NullPointerException that names the first
 * absent id.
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

public final class ItemBookDetailCnMarkedItemMarkedSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceCn;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceSource;

  @NonNull
  public final View tvBookDetailMarkedSentenceSourceDivider;

  @NonNull
  public final TextView tvBookDetailMarkedUserAmount;

  /**
   * Private, so instances come only from bind, after all four lookups have returned non-null
   * views.
   */
  private ItemBookDetailCnMarkedItemMarkedSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBookDetailMarkedSentenceCn,
      @NonNull TextView tvBookDetailMarkedSentenceSource,
      @NonNull View tvBookDetailMarkedSentenceSourceDivider,
      @NonNull TextView tvBookDetailMarkedUserAmount) {
    this.rootView = rootView;
    this.tvBookDetailMarkedSentenceCn = tvBookDetailMarkedSentenceCn;
    this.tvBookDetailMarkedSentenceSource = tvBookDetailMarkedSentenceSource;
    this.tvBookDetailMarkedSentenceSourceDivider = tvBookDetailMarkedSentenceSourceDivider;
    this.tvBookDetailMarkedUserAmount = tvBookDetailMarkedUserAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailCnMarkedItemMarkedSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailCnMarkedItemMarkedSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; adding is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_book_detail_cn_marked_item_marked_sentence, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailCnMarkedItemMarkedSentenceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can report
    // exactly which view was missing.
    int id;
    missingId: {
      id = R.id.tv_book_detail_marked_sentence_cn;
      TextView tvBookDetailMarkedSentenceCn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentenceCn == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_sentence_source;
      TextView tvBookDetailMarkedSentenceSource = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentenceSource == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any class carrying this id satisfies the check.
      id = R.id.tv_book_detail_marked_sentence_source_divider;
      View tvBookDetailMarkedSentenceSourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentenceSourceDivider == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_user_amount;
      TextView tvBookDetailMarkedUserAmount = ViewBindings.findChildViewById(rootView, id);
      // If both this view and the source view were missing, only the source would be reported,
      // because its check runs first and breaks out.
      if (tvBookDetailMarkedUserAmount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and a root of another class throws
      // ClassCastException.
      return new ItemBookDetailCnMarkedItemMarkedSentenceBinding((ConstraintLayout) rootView,
          tvBookDetailMarkedSentenceCn, tvBookDetailMarkedSentenceSource,
          tvBookDetailMarkedSentenceSourceDivider, tvBookDetailMarkedUserAmount);
    }
    // Reached only through a break, so id is the first id in lookup order whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
