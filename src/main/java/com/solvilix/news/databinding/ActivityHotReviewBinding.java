/*
 * Binds the activity_hot_review layout, a LinearLayout root with one required LoadingRecyclerView
 * child, so callers get both views through one object built by inflate or bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHotReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView hotReviewList;

  private ActivityHotReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView hotReviewList) {
    this.rootView = rootView;
    this.hotReviewList = hotReviewList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the new root. When attachToParent is true the root is
    // added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_hot_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hot_review_list;
      // This is the only lookup. If no view with hot_review_list is found under the root, bind
      // throws a NullPointerException naming that id; a view of another class fails the cast
      // instead.
      LoadingRecyclerView hotReviewList = (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (hotReviewList == null) {
        break missingId;
      }

      return new ActivityHotReviewBinding((LinearLayout) rootView, hotReviewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
