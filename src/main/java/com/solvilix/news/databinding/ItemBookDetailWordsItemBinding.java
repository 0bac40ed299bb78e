/*
 * Binds the item_book_detail_words_item layout, a ConstraintLayout row with a plain background
 * View, an index ImageView and three TextViews for the word, its definition and a person amount.
 * bind resolves all five children in a fixed order and stops at the first one absent, so a layout
 * missing several views reports only the earliest. Because the constructor is private, the two
 * inflate overloads and bind are the only ways to build the binding.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemBookDetailWordsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBookDetailWordsItemContent;

  @NonNull
  public final ImageView ivBookDetailWordsItemIndex;

  @NonNull
  public final TextView tvBookDetailWordsItemPersonAmount;

  @NonNull
  public final TextView tvBookDetailWordsItemWord;

  @NonNull
  public final TextView tvBookDetailWordsItemWordDefn;

  private ItemBookDetailWordsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBookDetailWordsItemContent, @NonNull ImageView ivBookDetailWordsItemIndex,
      @NonNull TextView tvBookDetailWordsItemPersonAmount,
      @NonNull TextView tvBookDetailWordsItemWord,
      @NonNull TextView tvBookDetailWordsItemWordDefn) {
    this.rootView = rootView;
    this.bgBookDetailWordsItemContent = bgBookDetailWordsItemContent;
    this.ivBookDetailWordsItemIndex = ivBookDetailWordsItemIndex;
    this.tvBookDetailWordsItemPersonAmount = tvBookDetailWordsItemPersonAmount;
    this.tvBookDetailWordsItemWord = tvBookDetailWordsItemWord;
    this.tvBookDetailWordsItemWordDefn = tvBookDetailWordsItemWordDefn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailWordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailWordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns parent when it attaches, so passing false here keeps root as the
    // ConstraintLayout that bind expects.
    View root = inflater.inflate(R.layout.item_book_detail_words_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailWordsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookup order matters only for the error: if both this view and the word TextView are
      // absent, the exception names this one.
      id = R.id.bg_book_detail_words_item_content;
      View bgBookDetailWordsItemContent = ViewBindings.findChildViewById(rootView, id);
      if (bgBookDetailWordsItemContent == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_words_item_index;
      ImageView ivBookDetailWordsItemIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailWordsItemIndex == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_words_item_person_amount;
      TextView tvBookDetailWordsItemPersonAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailWordsItemPersonAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_words_item_word;
      TextView tvBookDetailWordsItemWord = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailWordsItemWord == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all five views were found, so none of the
      // fields can be null.
      id = R.id.tv_book_detail_words_item_word_defn;
      TextView tvBookDetailWordsItemWordDefn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailWordsItemWordDefn == null) {
        break missingId;
      }

      // The root cast is unchecked, and a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemBookDetailWordsItemBinding((ConstraintLayout) rootView,
          bgBookDetailWordsItemContent, ivBookDetailWordsItemIndex,
          tvBookDetailWordsItemPersonAmount, tvBookDetailWordsItemWord, tvBookDetailWordsItemWordDefn);
    }
    // id is assigned before every break, so it is definitely set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
