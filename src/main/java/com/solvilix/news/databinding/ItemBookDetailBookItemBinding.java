/*
 * Wraps the inflated item_book_detail_book_item layout, a ConstraintLayout with a BookCoverView
 * cover and two TextViews, in typed final fields. inflate creates the tree and passes its root to
 * bind, or bind is run on an existing tree. Either returns an instance only when all three
 * children are found, and the fields never change afterwards.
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

public final class ItemBookDetailBookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BookCoverView ivBookDetailBookItemCover;

  @NonNull
  public final TextView tvBookDetailBookItemAuthor;

  @NonNull
  public final TextView tvBookDetailBookItemName;

  /**
   * Private, so only bind builds instances, after each argument has passed its null check.
   */
  private ItemBookDetailBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookCoverView ivBookDetailBookItemCover,
      @NonNull TextView tvBookDetailBookItemAuthor, @NonNull TextView tvBookDetailBookItemName) {
    this.rootView = rootView;
    this.ivBookDetailBookItemCover = ivBookDetailBookItemCover;
    this.tvBookDetailBookItemAuthor = tvBookDetailBookItemAuthor;
    this.tvBookDetailBookItemName = tvBookDetailBookItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach, so no layout params come from a parent.
   */
  @NonNull
  public static ItemBookDetailBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the item's own root even when attaching below.
    View root = inflater.inflate(R.layout.item_book_detail_book_item, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailBookItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out with its ID.
    int id;
    // The order is cover, author, name; only the first absent ID is reported, and a wrong widget
    // class under a found ID fails at its cast.
    missingId: {
      id = R.id.iv_book_detail_book_item_cover;
      BookCoverView ivBookDetailBookItemCover = (BookCoverView) ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailBookItemCover == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_book_item_author;
      TextView tvBookDetailBookItemAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBookItemAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_book_item_name;
      TextView tvBookDetailBookItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailBookItemName == null) {
        break missingId;
      }

      return new ItemBookDetailBookItemBinding((ConstraintLayout) rootView, ivBookDetailBookItemCover,
          tvBookDetailBookItemAuthor, tvBookDetailBookItemName);
    }
    // For a missing author the message ends in :id/tv_book_detail_book_item_author.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
