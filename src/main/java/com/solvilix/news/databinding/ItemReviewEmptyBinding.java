/*
 * Binds item_review_empty, a FrameLayout that holds one required TextView, reachable as
 * reviewEmpty. inflate creates the tree, and bind looks up that single child, throwing with its
 * resource name when it is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReviewEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public and final, so callers read it directly; bind guarantees it is non-null.
   */
  @NonNull
  public final TextView reviewEmpty;

  private ItemReviewEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView reviewEmpty) {
    this.rootView = rootView;
    this.reviewEmpty = reviewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup the labeled block has one break, so a missing review_empty is the
      // only error bind can report by name.
      id = R.id.review_empty;
      TextView reviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (reviewEmpty == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a different root type throws ClassCastException here.
      return new ItemReviewEmptyBinding((FrameLayout) rootView, reviewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
