/*
 * Binds item_note_page_review: a LinearLayout root plus two required children, a
 * LoadingRecyclerViewEx and a TabLayout. inflate builds the tree and passes the root to bind,
 * which resolves the two children by id. A missing child aborts binding with a
 * NullPointerException naming its resource.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotePageReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field's type comes from this app's own misc package, so the view at rv_review must be a
   * LoadingRecyclerViewEx.
   */
  @NonNull
  public final LoadingRecyclerViewEx rvReview;

  @NonNull
  public final TabLayout tabReview;

  private ItemNotePageReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerViewEx rvReview, @NonNull TabLayout tabReview) {
    this.rootView = rootView;
    this.rvReview = rvReview;
    this.tabReview = tabReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotePageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotePageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so parent only supplies layout params. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_note_page_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotePageReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_review;
      LoadingRecyclerViewEx rvReview = ViewBindings.findChildViewById(rootView, id);
      if (rvReview == null) {
        break missingId;
      }

      id = R.id.tab_review;
      TabLayout tabReview = ViewBindings.findChildViewById(rootView, id);
      if (tabReview == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemNotePageReviewBinding((LinearLayout) rootView, rvReview, tabReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
