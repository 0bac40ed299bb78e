/*
 * Gives typed access to the layout_searched_first_tab_page layout, whose root is a
 * SwipeRefreshLayout wrapping a RecyclerView. inflate builds the tree and passes the root to bind,
 * which looks up only rv_content by id and reuses the root as the refresh view. rv_content is
 * therefore the only view whose absence bind can report.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutSearchedFirstTabPageBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Same object as rootView, so refresh calls act on the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private LayoutSearchedFirstTabPageBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchedFirstTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchedFirstTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.layout_searched_first_tab_page, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchedFirstTabPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // No id lookup: the root itself is the refresh view, so this step cannot fail, though a root
      // of another type throws ClassCastException here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Passes the root twice, once as the root and once as swipeRefresh.
      return new LayoutSearchedFirstTabPageBinding((SwipeRefreshLayout) rootView, rvContent,
          swipeRefresh);
    }
    // Only a missing rv_content reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
