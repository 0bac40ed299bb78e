/*
 * Gives typed access to the book catalog list layout, a LinearLayout root with one
 * LoadingRecyclerView. Both inflate overloads and direct binding of an existing view meet in bind,
 * which checks that the required child is present before building the binding with final fields.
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

public final class ActivityBookCatalogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvBookCatalogList;

  private ActivityBookCatalogListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvBookCatalogList) {
    this.rootView = rootView;
    this.rvBookCatalogList = rvBookCatalogList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent yields a detached view whose root layout attributes have no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_book_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookCatalogListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_book_catalog_list;
      LoadingRecyclerView rvBookCatalogList = ViewBindings.findChildViewById(rootView, id);
      if (rvBookCatalogList == null) {
        break missingId;
      }

      return new ActivityBookCatalogListBinding((LinearLayout) rootView, rvBookCatalogList);
    }
    // Only reached by break; id holds the missing view's resource, whose name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
