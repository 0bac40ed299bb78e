/*
 * Holds the book list layout's LinearLayout root and its single LoadingRecyclerView, found under
 * the id_loading_recycler_view id. Every public path, both inflate overloads and bind on an
 * existing view, ends in bind, which builds the binding only when that child exists and otherwise
 * throws with the resource name.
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

public final class ActivityBookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView idLoadingRecyclerView;

  private ActivityBookListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView idLoadingRecyclerView) {
    this.rootView = rootView;
    this.idLoadingRecyclerView = idLoadingRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout attributes have no container to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by inflate, and true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_loading_recycler_view;
      LoadingRecyclerView idLoadingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idLoadingRecyclerView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new ActivityBookListBinding((LinearLayout) rootView, idLoadingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
