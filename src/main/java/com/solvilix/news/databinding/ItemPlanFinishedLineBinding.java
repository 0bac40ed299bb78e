/*
 * Wraps the item_plan_finished_line layout: a FrameLayout root with one TextView. Bind looks that
 * view up after either inflate overload builds the tree, and throws naming tv_all if it is
 * missing.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemPlanFinishedLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAll;

  private ItemPlanFinishedLineBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanFinishedLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanFinishedLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, is handed to bind; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_plan_finished_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanFinishedLineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      // With a single lookup, any missing-view failure reports tv_all.
      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ItemPlanFinishedLineBinding((FrameLayout) rootView, tvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
