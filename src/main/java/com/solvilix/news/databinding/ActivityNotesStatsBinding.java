/*
 * Wraps the view tree of R.layout.activity_notes_stats, a LinearLayout whose one required child is
 * the LoadingRecyclerView rv_notes_stats. inflate builds the tree and bind finds that list,
 * returning a binding or throwing a NullPointerException with the list's resource name.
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

public final class ActivityNotesStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView rvNotesStats;

  private ActivityNotesStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView rvNotesStats) {
    this.rootView = rootView;
    this.rvNotesStats = rvNotesStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotesStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passed false so parent only informs layout parameters; a true attachToParent adds the view
    // here and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_notes_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotesStatsBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.rv_notes_stats;
      LoadingRecyclerView rvNotesStats = ViewBindings.findChildViewById(rootView, id);
      if (rvNotesStats == null) {
        break missingId;
      }

      // A root not of type LinearLayout fails this cast with ClassCastException.
      return new ActivityNotesStatsBinding((LinearLayout) rootView, rvNotesStats);
    }
    // Only reached when rv_notes_stats was not found, so the message always ends in
    // id/rv_notes_stats.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
