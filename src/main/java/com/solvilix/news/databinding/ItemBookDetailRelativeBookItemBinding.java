/*
 * Gives typed access to a layout whose root is a RelativeLayout holding a BookCoverView and three
 * TextViews. inflate creates the tree and forwards it to bind, which finds the four children in
 * order. bind throws naming the first missing one, or else casts the root and builds the binding.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;

public final class ItemBookDetailRelativeBookItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BookCoverView ivBookCover;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookTitleCn;

  @NonNull
  public final TextView tvReadNum;

  private ItemBookDetailRelativeBookItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BookCoverView ivBookCover, @NonNull TextView tvBookAuthor,
      @NonNull TextView tvBookTitleCn, @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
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
  public static ItemBookDetailRelativeBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailRelativeBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the RelativeLayout itself, which bind then
    // casts.
    View root = inflater.inflate(R.layout.item_book_detail_relative_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailRelativeBookItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      // The declared type is enforced only at this assignment. The generic lookup result is cast
      // to BookCoverView, so a different widget under this id throws ClassCastException rather
      // than the missing-view error.
      BookCoverView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_title_cn;
      TextView tvBookTitleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitleCn == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ItemBookDetailRelativeBookItemBinding((RelativeLayout) rootView, ivBookCover,
          tvBookAuthor, tvBookTitleCn, tvReadNum);
    }
    // The exception is a NullPointerException carrying the resource name. For example, it ends in
    // tv_read_num when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
