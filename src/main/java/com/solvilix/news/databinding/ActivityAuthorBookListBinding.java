/*
 * Wraps the author book list layout: a LinearLayout root holding one LoadingRecyclerView.
 * Inflating goes through bind, which resolves the required child by id and throws
 * NullPointerException naming the resource if it is absent, so callers get either a complete
 * binding or an exception.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthorBookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvBooks;

  private ActivityAuthorBookListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvBooks) {
    this.rootView = rootView;
    this.rvBooks = rvBooks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params; when
    // attachToParent is true it is added explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_author_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorBookListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_books;
      LoadingRecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      // Casting rootView assumes the layout file keeps a LinearLayout as its root; a different
      // root class throws ClassCastException here.
      return new ActivityAuthorBookListBinding((LinearLayout) rootView, rvBooks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
