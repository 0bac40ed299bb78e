/*
 * Wraps the inflated topic-list layout, whose root is a LinearLayout, and exposes its single
 * RecyclerView. Both inflate overloads end in bind, which looks the list up by ID and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasSegmentTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTopicList;

  private LayoutTexasSegmentTopicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTopicList) {
    this.rootView = rootView;
    this.rvTopicList = rvTopicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasSegmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasSegmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because attaching is done by hand below, so passing true for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_texas_segment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasSegmentTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_topic_list;
      // id is assigned before the lookup so that a break leaves it naming the view that was not
      // found.
      RecyclerView rvTopicList = ViewBindings.findChildViewById(rootView, id);
      if (rvTopicList == null) {
        break missingId;
      }

      return new LayoutTexasSegmentTopicBinding((LinearLayout) rootView, rvTopicList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
