/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding one ImageView, four
 * TextViews and a plain View. The inflate overloads create the view tree and delegate to bind,
 * which resolves all six children in field order and only then constructs the binding. bind also
 * accepts a tree inflated elsewhere. Fields are final and set once in the private constructor, so
 * a binding always points at the views of the one tree it was built from.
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

public final class ItemBookDetailMarkedItemMarkedSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookDetailStickerIcon;

  @NonNull
  public final TextView tvBookDetailMarkedSentence;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceSource;

  /**
   * Declared as View rather than a subclass, so the lookup accepts whatever widget type the layout
   * uses for this id.
   */
  @NonNull
  public final View tvBookDetailMarkedSentenceSourceDivider;

  @NonNull
  public final TextView tvBookDetailMarkedSentenceTranslation;

  @NonNull
  public final TextView tvBookDetailMarkedUserAmount;

  private ItemBookDetailMarkedItemMarkedSentenceBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Returns the exact view passed to bind, cast once there, so it is the top of the tree the
   * fields were found in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailMarkedItemMarkedSentenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Example: inflate(inflater) is inflate(inflater, null, false), which gives an unattached root
    // with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailMarkedItemMarkedSentenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the view returned is the layout root itself
    // rather than the parent, and this is what lets bind cast it. Attaching, if asked for, is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.item_book_detail_marked_item_marked_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailMarkedItemMarkedSentenceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If two views are missing, only the
      // earlier one is reported, and this image is checked first.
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

      // Cast to ConstraintLayout; a different root type in the layout throws ClassCastException
      // rather than the missing-view error.
      return new ItemBookDetailMarkedItemMarkedSentenceBinding((ConstraintLayout) rootView,
          ivBookDetailStickerIcon, tvBookDetailMarkedSentence, tvBookDetailMarkedSentenceSource,
          tvBookDetailMarkedSentenceSourceDivider, tvBookDetailMarkedSentenceTranslation,
          tvBookDetailMarkedUserAmount);
    }
    // id holds the last value assigned before the break, which is the failing lookup.
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
