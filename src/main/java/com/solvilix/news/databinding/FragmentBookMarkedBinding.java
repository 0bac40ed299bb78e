/*
 * Wraps the fragment_book_marked layout, whose binding holds only its root LoadingRecyclerView, so
 * there are no child fields and bind performs no id lookups.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBookMarkedBinding implements ViewBinding {
  @NonNull
  private final LoadingRecyclerView rootView;

  private FragmentBookMarkedBinding(@NonNull LoadingRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LoadingRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookMarkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookMarkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_marked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookMarkedBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time. This check fails with a named
    // exception, because casting null below would succeed and leave the binding holding a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LoadingRecyclerView.
    return new FragmentBookMarkedBinding((LoadingRecyclerView) rootView);
  }
}
