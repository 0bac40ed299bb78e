/*
 * Binds the item_book_catalog_book_info layout, a ConstraintLayout with a header background, a
 * book cover and five text views, to typed fields. Both inflate overloads end in bind, which looks
 * up the seven children in field order. It stops at the first absent child and throws naming it;
 * otherwise it builds a holder with every field non-null. Nothing here sets content, so callers
 * fill the text views and cover after binding.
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
import com.solvilix.news.misc.cview.BookCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookCatalogBookInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ConstraintLayout; because the constructor is private, bind is
   * the only way to build an instance.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Kept as plain View, so any view class under this ID passes and bind does no cast for it.
   */
  @NonNull public final View bgBookCatalogHeader;

  /**
   * Custom cover view from com.solvilix.news.misc.cview; a different view class under this ID
   * makes bind throw ClassCastException.
   */
  @NonNull public final BookCoverView ivBookCatalogBookCover;

  @NonNull public final TextView tvBookCatalogAmount;

  @NonNull public final TextView tvBookCatalogAuthor;

  @NonNull public final TextView tvBookCatalogBookNameCn;

  @NonNull public final TextView tvBookCatalogBookNameEn;

  @NonNull public final TextView tvBookCatalogTitle;

  private ItemBookCatalogBookInfoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View bgBookCatalogHeader,
      @NonNull BookCoverView ivBookCatalogBookCover,
      @NonNull TextView tvBookCatalogAmount,
      @NonNull TextView tvBookCatalogAuthor,
      @NonNull TextView tvBookCatalogBookNameCn,
      @NonNull TextView tvBookCatalogBookNameEn,
      @NonNull TextView tvBookCatalogTitle) {
    this.rootView = rootView;
    this.bgBookCatalogHeader = bgBookCatalogHeader;
    this.ivBookCatalogBookCover = ivBookCatalogBookCover;
    this.tvBookCatalogAmount = tvBookCatalogAmount;
    this.tvBookCatalogAuthor = tvBookCatalogAuthor;
    this.tvBookCatalogBookNameCn = tvBookCatalogBookNameCn;
    this.tvBookCatalogBookNameEn = tvBookCatalogBookNameEn;
    this.tvBookCatalogTitle = tvBookCatalogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the root detached for the caller to add.
   */
  @NonNull
  public static ItemBookCatalogBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCatalogBookInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the item root rather than the parent. The parent, if
    // any, only supplies layout params. It is added to by hand when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_book_catalog_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookCatalogBookInfoBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its resource name.
    int id;
    // When two or more children are missing, only the first in lookup order is reported; e.g. if
    // both the cover and title are absent, the message names iv_book_catalog_book_cover.
    missingId:
    {
      id = R.id.bg_book_catalog_header;
      View bgBookCatalogHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgBookCatalogHeader == null) {
        break missingId;
      }

      id = R.id.iv_book_catalog_book_cover;
      BookCoverView ivBookCatalogBookCover = (BookCoverView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCatalogBookCover == null) {
        break missingId;
      }

      id = R.id.tv_book_catalog_amount;
      TextView tvBookCatalogAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCatalogAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_catalog_author;
      TextView tvBookCatalogAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCatalogAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_catalog_book_name_cn;
      TextView tvBookCatalogBookNameCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCatalogBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_book_catalog_book_name_en;
      TextView tvBookCatalogBookNameEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCatalogBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_book_catalog_title;
      TextView tvBookCatalogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCatalogTitle == null) {
        break missingId;
      }

      return new ItemBookCatalogBookInfoBinding(
          (ConstraintLayout) rootView,
          bgBookCatalogHeader,
          ivBookCatalogBookCover,
          tvBookCatalogAmount,
          tvBookCatalogAuthor,
          tvBookCatalogBookNameCn,
          tvBookCatalogBookNameEn,
          tvBookCatalogTitle);
    }
    // Reached only through a break, so id holds the failed lookup; getResourceName gives its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
