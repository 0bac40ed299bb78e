/*
 * Binds the book comment list layout, a LinearLayout root containing one LoadingRecyclerView, to
 * final fields. Creation always goes through bind, so a returned object never has a null view: a
 * missing child id ends in NullPointerException, and a root that is not a LinearLayout in
 * ClassCastException.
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

public final class ActivityBookCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvBookCommentList;

  private ActivityBookCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvBookCommentList) {
    this.rootView = rootView;
    this.rvBookCommentList = rvBookCommentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent provide layout params without adding the
    // view yet; the explicit addView then attaches it once, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_book_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_book_comment_list;
      LoadingRecyclerView rvBookCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvBookCommentList == null) {
        break missingId;
      }

      return new ActivityBookCommentListBinding((LinearLayout) rootView, rvBookCommentList);
    }
    // Reached only after break, with id still set to the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
