/*
 * Wraps an inflated item_book_marked_item_marked_sentence_header layout and exposes its six child
 * views as final fields, so callers can reach them without repeated lookups. Callers get an
 * instance in one of two ways: from inflate, which builds the view tree from the layout resource
 * and hands it to bind, or from bind directly on a view tree they already hold. bind resolves
 * every child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a constructed binding never holds a null view. The instance keeps no other
 * state.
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

public final class ItemBookMarkedItemMarkedSentenceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookDetailStickerIcon;

  @NonNull
  public final TextView tvBookDetailMarkedSentence;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceSource;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View tvBookDetailMarkedSentenceSourceDivider;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceTranslation;

  @NonNull
  public final TextView tvBookDetailMarkedUserAmount;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemBookMarkedItemMarkedSentenceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookDetailStickerIcon, @NonNull TextView tvBookDetailMarkedSentence,
      @NonNull TextView tvBookDetailMarkedSentenceSource,
      @NonNull View tvBookDetailMarkedSentenceSourceDivider,
      @NonNull TextView tvBookDetailMarkedSentenceTranslation,
      @NonNull TextView tvBookDetailMarkedUserAmount) {
    this.rootView = rootView;
    this.ivBookDetailStickerIcon = ivBookDetailStickerIcon;
    this.tvBookDetailMarkedSentence = tvBookDetailMarkedSentence;
    this.tvBookDetailMarkedSentenceSource = tvBookDetailMarkedSentenceSource;
    this.tvBookDetailMarkedSentenceSourceDivider = tvBookDetailMarkedSentenceSourceDivider;
    this.tvBookDetailMarkedSentenceTranslation = tvBookDetailMarkedSentenceTranslation;
    this.tvBookDetailMarkedUserAmount = tvBookDetailMarkedUserAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookMarkedItemMarkedSentenceHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookMarkedItemMarkedSentenceHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given: the parent still supplies layout
    // params for the root, and attaching is done by hand below so that inflate returns the item
    // root rather than the parent. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_book_marked_item_marked_sentence_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookMarkedItemMarkedSentenceHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several ids are absent the message names the earliest;
    // for example, if both the source and translation views are gone, it reports the source id.
    missingId: {
      id = R.id.iv_book_detail_sticker_icon;
      ImageView ivBookDetailStickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailStickerIcon == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_sentence;
      TextView tvBookDetailMarkedSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentence == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_sentence_source;
      TextView tvBookDetailMarkedSentenceSource = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentenceSource == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_sentence_source_divider;
      View tvBookDetailMarkedSentenceSourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentenceSourceDivider == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_sentence_translation;
      TextView tvBookDetailMarkedSentenceTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedSentenceTranslation == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_marked_user_amount;
      TextView tvBookDetailMarkedUserAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMarkedUserAmount == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemBookMarkedItemMarkedSentenceHeaderBinding((ConstraintLayout) rootView,
          ivBookDetailStickerIcon, tvBookDetailMarkedSentence, tvBookDetailMarkedSentenceSource,
          tvBookDetailMarkedSentenceSourceDivider, tvBookDetailMarkedSentenceTranslation,
          tvBookDetailMarkedUserAmount);
    }
    // Turns the numeric id into its full resource name for the message; this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
