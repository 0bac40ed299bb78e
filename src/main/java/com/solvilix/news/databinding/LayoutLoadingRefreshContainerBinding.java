/*
 * Wraps the view tree of layout_loading_refresh_container: a FrameLayout root with a
 * CircleImageView, a RecyclerView and a SwipeRefreshLayout found beneath it by id. Both inflate
 * overloads only build the tree and hand it to bind. bind either returns an instance with every
 * field set or throws, naming the first id it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.loading.CircleImageView;
import com.solvilix.news.R;

public final class LayoutLoadingRefreshContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView loadingFooterProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private LayoutLoadingRefreshContainerBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView loadingFooterProgress, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.loadingFooterProgress = loadingFooterProgress;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingRefreshContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root from its XML, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingRefreshContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching by hand
    // below keeps root pointing at the inflated view, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_loading_refresh_container, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingRefreshContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.loading_footer_progress;
      CircleImageView loadingFooterProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooterProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout; that case
      // never takes the missing-id path.
      return new LayoutLoadingRefreshContainerBinding((FrameLayout) rootView, loadingFooterProgress,
          recyclerView, swipeRefresh);
    }
    // This is reached only through break, so id holds the id whose lookup returned null.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
