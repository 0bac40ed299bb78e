/*
 * Gives typed access to the layout_searched_tab_page layout: a FrameLayout root holding a
 * LoadingRecyclerView. inflate builds the tree and hands the root to bind, which finds rv_content,
 * throws with its resource name if absent, and otherwise wraps both views.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class LayoutSearchedTabPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * List type from the com.solvilix.ui.cview.rv package; the only child bind requires.
   */
  @NonNull
  public final LoadingRecyclerView rvContent;

  private LayoutSearchedTabPageBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingRecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchedTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchedTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the new root, and attaching is left to the step
    // below.
    View root = inflater.inflate(R.layout.layout_searched_tab_page, parent, false);
    // Callers passing attachToParent true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchedTabPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_content;
      LoadingRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; another root type fails this cast after rv_content is found.
      return new LayoutSearchedTabPageBinding((FrameLayout) rootView, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
