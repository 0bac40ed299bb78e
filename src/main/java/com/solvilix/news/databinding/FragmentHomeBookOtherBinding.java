/*
 * Binds the fragment_home_book_other layout, whose root is a SwipeRefreshLayout holding a
 * TabLayout and a RecyclerView. The inflate overloads create the view tree and pass its root to
 * bind. bind requires both children by id and throws a NullPointerException naming the first one
 * missing. swipeRefresh and getRoot return the same root object.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBookOtherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TabLayout bookGradeTab;

  @NonNull
  public final RecyclerView bookRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentHomeBookOtherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TabLayout bookGradeTab, @NonNull RecyclerView bookRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bookGradeTab = bookGradeTab;
    this.bookRecyclerView = bookRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBookOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBookOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the value passed to bind is the
    // layout root and not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_book_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBookOtherBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required child view is missing.
    int id;
    // Lookups run in order, book_grade_tab then book_recycler_view. A failure breaks out with id
    // still set to the failing lookup, and the code after the block turns that id into a resource
    // name.
    missingId: {
      id = R.id.book_grade_tab;
      TabLayout bookGradeTab = ViewBindings.findChildViewById(rootView, id);
      if (bookGradeTab == null) {
        break missingId;
      }

      id = R.id.book_recycler_view;
      RecyclerView bookRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookRecyclerView == null) {
        break missingId;
      }

      // swipeRefresh is the root itself rather than a child, so it needs no lookup and cannot be
      // missing. The cast throws ClassCastException if the root has another type.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentHomeBookOtherBinding((SwipeRefreshLayout) rootView, bookGradeTab,
          bookRecyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
