/*
 * Binds the item_book_reading_progress_header layout, whose ConstraintLayout root contains a
 * background view, a BookCoverView and five TextViews. Creation goes from inflate to bind to the
 * private constructor, and bind may also be called alone on an existing view tree. bind checks the
 * seven children in a fixed order and stops at the first null lookup, throwing a
 * NullPointerException with that id's resource name, so no binding is ever built with a missing
 * view. Once built, its fields never change.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;

public final class ItemBookReadingProgressHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View field, so bind accepts any view type under bg_reading_progress_header.
   */
  @NonNull
  public final View bgReadingProgressHeader;

  @NonNull
  public final BookCoverView ivReadingProgressBookCover;

  @NonNull
  public final TextView tvReadingProgressAmount;

  @NonNull
  public final TextView tvReadingProgressAuthor;

  @NonNull
  public final TextView tvReadingProgressBookNameCn;

  @NonNull
  public final TextView tvReadingProgressBookNameEn;

  @NonNull
  public final TextView tvReadingProgressTitle;

  /**
   * Only bind calls this, after each of the seven lookups has returned a non-null view.
   */
  private ItemBookReadingProgressHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgReadingProgressHeader, @NonNull BookCoverView ivReadingProgressBookCover,
      @NonNull TextView tvReadingProgressAmount, @NonNull TextView tvReadingProgressAuthor,
      @NonNull TextView tvReadingProgressBookNameCn, @NonNull TextView tvReadingProgressBookNameEn,
      @NonNull TextView tvReadingProgressTitle) {
    this.rootView = rootView;
    this.bgReadingProgressHeader = bgReadingProgressHeader;
    this.ivReadingProgressBookCover = ivReadingProgressBookCover;
    this.tvReadingProgressAmount = tvReadingProgressAmount;
    this.tvReadingProgressAuthor = tvReadingProgressAuthor;
    this.tvReadingProgressBookNameCn = tvReadingProgressBookNameCn;
    this.tvReadingProgressBookNameEn = tvReadingProgressBookNameEn;
    this.tvReadingProgressTitle = tvReadingProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; no new views are created.
    return rootView;
  }

  @NonNull
  public static ItemBookReadingProgressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookReadingProgressHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is passed, so the parent only provides layout
    // params and inflate returns the item root. The manual addView that follows throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_book_reading_progress_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookReadingProgressHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seven lookups run in field order. If tv_reading_progress_author and
    // tv_reading_progress_title are both absent, the author id is reported, because it is checked
    // fourth and the title seventh.
    missingId: {
      id = R.id.bg_reading_progress_header;
      View bgReadingProgressHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgReadingProgressHeader == null) {
        break missingId;
      }

      id = R.id.iv_reading_progress_book_cover;
      BookCoverView ivReadingProgressBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingProgressBookCover == null) {
        break missingId;
      }

      id = R.id.tv_reading_progress_amount;
      TextView tvReadingProgressAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingProgressAmount == null) {
        break missingId;
      }

      id = R.id.tv_reading_progress_author;
      TextView tvReadingProgressAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingProgressAuthor == null) {
        break missingId;
      }

      id = R.id.tv_reading_progress_book_name_cn;
      TextView tvReadingProgressBookNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingProgressBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_reading_progress_book_name_en;
      TextView tvReadingProgressBookNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingProgressBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_reading_progress_title;
      TextView tvReadingProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingProgressTitle == null) {
        break missingId;
      }

      // All seven views are present here; a root that is not a ConstraintLayout fails at this cast
      // with ClassCastException.
      return new ItemBookReadingProgressHeaderBinding((ConstraintLayout) rootView,
          bgReadingProgressHeader, ivReadingProgressBookCover, tvReadingProgressAmount,
          tvReadingProgressAuthor, tvReadingProgressBookNameCn, tvReadingProgressBookNameEn,
          tvReadingProgressTitle);
    }
    // id still holds the value from the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
