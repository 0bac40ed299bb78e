/*
 * Wraps the inflated item_book_detail_book layout, a LinearLayout holding a title TextView and a
 * RecyclerView, in typed final fields. inflate builds the tree and passes its root to bind, or
 * bind is used on an existing tree; either returns an instance only once both children are found.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookDetailBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemBook;

  @NonNull
  public final TextView tvBookDetailItemBookTitle;

  private ItemBookDetailBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemBook, @NonNull TextView tvBookDetailItemBookTitle) {
    this.rootView = rootView;
    this.rvBookDetailItemBook = rvBookDetailItemBook;
    this.tvBookDetailItemBookTitle = tvBookDetailItemBookTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_book_detail_book, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailBookBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out with its ID.
    int id;
    // The RecyclerView is checked before the title, so when both are absent the error names only
    // rv_book_detail_item_book.
    missingId: {
      id = R.id.rv_book_detail_item_book;
      RecyclerView rvBookDetailItemBook = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemBook == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_book_title;
      TextView tvBookDetailItemBookTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemBookTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a different root type throws ClassCastException.
      return new ItemBookDetailBookBinding((LinearLayout) rootView, rvBookDetailItemBook,
          tvBookDetailItemBookTitle);
    }
    // id still holds the failing ID and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
