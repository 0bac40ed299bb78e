/*
 * Binds the item_book_marked_item_marked_sentence layout, a ConstraintLayout holding a sticker
 * ImageView, TextViews for a marked sentence, its source, its translation and a user amount, and a
 * plain View named as a source divider. bind finds the six children in declaration order and hands
 * them to the private constructor, so a binding exists only when all six are present. inflate only
 * creates the views and attaches them when asked; setting text or images is left to callers.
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

public final class ItemBookMarkedItemMarkedSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookDetailStickerIcon;

  @NonNull
  public final TextView tvBookDetailMarkedSentence;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceSource;

  /**
   * Declared as View even though its name starts with tv, so the layout may use any View subclass
   * here and no TextView methods are reachable without a cast.
   */
  @NonNull
  public final View tvBookDetailMarkedSentenceSourceDivider;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceTranslation;

  @NonNull
  public final TextView tvBookDetailMarkedUserAmount;

  private ItemBookMarkedItemMarkedSentenceBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemBookMarkedItemMarkedSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookMarkedItemMarkedSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent, so bind receives the ConstraintLayout
    // root it casts.
    View root = inflater.inflate(R.layout.item_book_marked_item_marked_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookMarkedItemMarkedSentenceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each lookup writes id first, so on a break id names exactly the view that was missing.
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
      // Looked up as View to match the field type, so any View subclass in the layout passes this
      // step.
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

      // Reached only after six non-null lookups; the ConstraintLayout cast throws
      // ClassCastException if the layout root is another type.
      return new ItemBookMarkedItemMarkedSentenceBinding((ConstraintLayout) rootView,
          ivBookDetailStickerIcon, tvBookDetailMarkedSentence, tvBookDetailMarkedSentenceSource,
          tvBookDetailMarkedSentenceSourceDivider, tvBookDetailMarkedSentenceTranslation,
          tvBookDetailMarkedUserAmount);
    }
    // getResourceName yields a package:type/name string, so the message shows which layout ID is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
