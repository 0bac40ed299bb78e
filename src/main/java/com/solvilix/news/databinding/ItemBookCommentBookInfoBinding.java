/*
 * Binds the item_book_comment_book_info layout, a ConstraintLayout with a header background, a
 * book cover and five text views, to typed fields. The inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the seven children in field order and either returns a
 * holder whose fields are all non-null or throws naming the first absent ID. Callers fill in the
 * text and cover themselves.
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

public final class ItemBookCommentBookInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout; the private constructor leaves bind
   * as the only factory.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Plain View type, so bind accepts whatever class sits under this ID without a cast.
   */
  @NonNull public final View bgBookCommentHeader;

  /**
   * bind casts to BookCoverView, so another view class under this ID throws ClassCastException.
   */
  @NonNull public final BookCoverView ivBookCommentBookCover;

  @NonNull public final TextView tvBookCommentAmount;

  @NonNull public final TextView tvBookCommentAuthor;

  @NonNull public final TextView tvBookCommentBookNameCn;

  @NonNull public final TextView tvBookCommentBookNameEn;

  @NonNull public final TextView tvBookCommentTitle;

  private ItemBookCommentBookInfoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View bgBookCommentHeader,
      @NonNull BookCoverView ivBookCommentBookCover,
      @NonNull TextView tvBookCommentAmount,
      @NonNull TextView tvBookCommentAuthor,
      @NonNull TextView tvBookCommentBookNameCn,
      @NonNull TextView tvBookCommentBookNameEn,
      @NonNull TextView tvBookCommentTitle) {
    this.rootView = rootView;
    this.bgBookCommentHeader = bgBookCommentHeader;
    this.ivBookCommentBookCover = ivBookCommentBookCover;
    this.tvBookCommentAmount = tvBookCommentAmount;
    this.tvBookCommentAuthor = tvBookCommentAuthor;
    this.tvBookCommentBookNameCn = tvBookCommentBookNameCn;
    this.tvBookCommentBookNameEn = tvBookCommentBookNameEn;
    this.tvBookCommentTitle = tvBookCommentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent to supply layout params, and the
   * root stays detached.
   */
  @NonNull
  public static ItemBookCommentBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCommentBookInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the item root rather than the parent, and the parent only
    // supplies layout params. The addView below requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_book_comment_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookCommentBookInfoBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the lookup that failed. E.g. if the header, cover and amount resolve
    // but tv_book_comment_author does not, id is R.id.tv_book_comment_author and the remaining
    // views are never searched.
    missingId:
    {
      id = R.id.bg_book_comment_header;
      View bgBookCommentHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgBookCommentHeader == null) {
        break missingId;
      }

      id = R.id.iv_book_comment_book_cover;
      BookCoverView ivBookCommentBookCover = (BookCoverView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookCommentBookCover == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_amount;
      TextView tvBookCommentAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_author;
      TextView tvBookCommentAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_book_name_cn;
      TextView tvBookCommentBookNameCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_book_name_en;
      TextView tvBookCommentBookNameEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_book_comment_title;
      TextView tvBookCommentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; casting rootView throws ClassCastException if
      // the bound view is not a ConstraintLayout.
      return new ItemBookCommentBookInfoBinding(
          (ConstraintLayout) rootView,
          bgBookCommentHeader,
          ivBookCommentBookCover,
          tvBookCommentAmount,
          tvBookCommentAuthor,
          tvBookCommentBookNameCn,
          tvBookCommentBookNameEn,
          tvBookCommentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
