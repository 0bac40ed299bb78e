/*
 * Gives typed access to the root and six child views of R.layout.item_grid_book_item. Both inflate
 * overloads build the view tree and pass it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up each child by id in a fixed order and throws on the first one
 * missing. As a result, the private constructor only ever receives views that were found.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGridBookItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that class; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  /**
   * Written in full as android.widget.ImageView because the short name ImageView refers to the
   * imported com.solvilix.ui.cview.iv type used for the cover.
   */
  @NonNull
  public final android.widget.ImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookTitleCn;

  @NonNull
  public final TextView tvReadNum;

  private ItemGridBookItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull ShapeableImageView ivBookLanguageLabel, @NonNull android.widget.ImageView labelBookAudio,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookTitleCn,
      @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookTitleCn = tvBookTitleCn;
    this.tvReadNum = tvReadNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout params written on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent.
    // The parent only supplies layout params, and addView below does the attaching. Calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_grid_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBookItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error code below with id still set to
    // the missing view's id. For example, if tv_book_author is absent, the first three lookups
    // succeed and the message names tv_book_author.
    missingId: {
      id = R.id.iv_book_cover;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // instead of the missing-view error.
      ImageView ivBookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.label_book_audio;
      android.widget.ImageView labelBookAudio = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (labelBookAudio == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_title_cn;
      TextView tvBookTitleCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      return new ItemGridBookItemBinding((RelativeLayout) rootView, ivBookCover,
          ivBookLanguageLabel, labelBookAudio, tvBookAuthor, tvBookTitleCn, tvReadNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
