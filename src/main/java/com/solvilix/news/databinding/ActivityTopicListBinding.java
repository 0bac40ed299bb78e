/*
 * Wraps the activity_topic_list tree and exposes its one named child, the list under
 * id_recycler_view. inflate builds the tree and hands it to bind, which returns an instance only
 * when that child is found, so idRecyclerView is never null.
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

/**
 * Binding for R.layout.activity_topic_list. Its LoadingRecyclerView comes from
 * com.solvilix.biz.common.cview.loading, a different class from the one of the same simple name in
 * ActivityStudyFirstBinding, and the two are not interchangeable.
 */
public final class ActivityTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView idRecyclerView;

  private ActivityTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView idRecyclerView) {
    this.rootView = rootView;
    this.idRecyclerView = idRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflating with attachToRoot false gives bind the layout's own root.
   */
  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same R.id.id_recycler_view that ActivityTopicDetailBinding uses, but here the
      // view must be this LoadingRecyclerView class or a subclass. A plain RecyclerView under this
      // id fails the cast at the assignment.
      id = R.id.id_recycler_view;
      LoadingRecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTopicListBinding((LinearLayout) rootView, idRecyclerView);
    }
    // Only one lookup exists, so this message always names id_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
