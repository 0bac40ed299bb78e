/*
 * Wraps the activity_study_first tree and exposes its one named child. inflate builds the tree and
 * passes it to bind, and bind finds rv_content before calling the private constructor, so
 * rvContent is never null on a returned instance.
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

/**
 * Binding for R.layout.activity_study_first. Its root must be a LinearLayout holding a
 * com.solvilix.ui.cview.rv.LoadingRecyclerView with id rv_content.
 */
public final class ActivityStudyFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvContent;

  private ActivityStudyFirstBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflating with attachToRoot false means bind receives the layout's root rather than parent.
   */
  @NonNull
  public static ActivityStudyFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_study_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure here always reports rv_content. A view with this id that
      // is not this LoadingRecyclerView class fails with ClassCastException at the assignment
      // instead.
      id = R.id.rv_content;
      LoadingRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Any other root type makes this cast throw ClassCastException.
      return new ActivityStudyFirstBinding((LinearLayout) rootView, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
