/*
 * Binds fragment_home_bookstore, a CoordinatorLayout root holding an ImageView and a
 * LoadingRecyclerView. bind takes the root as coordinator, then requires fab_btn and
 * id_recycler_view by id. If either is absent, it throws a NullPointerException naming the first
 * one missing. inflate creates the tree and forwards its root to bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBookstoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView fabBtn;

  @NonNull
  public final LoadingRecyclerView idRecyclerView;

  private FragmentHomeBookstoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView fabBtn,
      @NonNull LoadingRecyclerView idRecyclerView) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.fabBtn = fabBtn;
    this.idRecyclerView = idRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBookstoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBookstoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind. Attaching is then done
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_bookstore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBookstoreBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      // The root doubles as the coordinator field, so coordinator and getRoot return the same
      // object. This cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fab_btn;
      ImageView fabBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabBtn == null) {
        break missingId;
      }

      id = R.id.id_recycler_view;
      LoadingRecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      return new FragmentHomeBookstoreBinding((CoordinatorLayout) rootView, coordinator, fabBtn,
          idRecyclerView);
    }
    // Resources.getResourceName turns the id tried last into its package-qualified name. For
    // example, a missing fab_btn yields a message ending in id/fab_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
