/*
 * Binds layout_my_news_list, whose only view is a LoadingRecyclerView root, exposed both as
 * getRoot() and as recyclerView. bind does no id lookups, so it can never raise the missing-view
 * error. It only rejects null and casts the root.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class LayoutMyNewsListBinding implements ViewBinding {
  @NonNull
  private final LoadingRecyclerView rootView;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  private LayoutMyNewsListBinding(@NonNull LoadingRecyclerView rootView,
      @NonNull LoadingRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LoadingRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyNewsListBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", instead of later inside a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This field and rootView hold the same object. A root of any other class throws
    // ClassCastException.
    LoadingRecyclerView recyclerView = (LoadingRecyclerView) rootView;

    return new LayoutMyNewsListBinding((LoadingRecyclerView) rootView, recyclerView);
  }
}
