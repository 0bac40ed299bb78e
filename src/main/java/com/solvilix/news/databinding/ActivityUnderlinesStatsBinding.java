/*
 * Wraps the underlines statistics layout, whose root is a LinearLayout holding one required
 * LoadingRecyclerView, and gives typed access to both. inflate builds the tree and calls bind.
 * bind looks up the list by id and either returns the binding or throws an exception naming the
 * missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class ActivityUnderlinesStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvUnderlinesStats;

  private ActivityUnderlinesStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvUnderlinesStats) {
    this.rootView = rootView;
    this.rvUnderlinesStats = rvUnderlinesStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnderlinesStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnderlinesStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.activity_underlines_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnderlinesStatsBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the error path is reached only when rv_underlines_stats is
    // missing.
    missingId: {
      id = R.id.rv_underlines_stats;
      LoadingRecyclerView rvUnderlinesStats = ViewBindings.findChildViewById(rootView, id);
      if (rvUnderlinesStats == null) {
        break missingId;
      }

      // Casting the root means a root other than a LinearLayout fails with a ClassCastException
      // instead of the missing-view message.
      return new ActivityUnderlinesStatsBinding((LinearLayout) rootView, rvUnderlinesStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
