/*
 * Wraps a layout that is a single TextView with no children, so bind looks nothing up by id: it
 * checks rootView for null and casts it, and getRoot returns that TextView.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.ReadingResourceIds;

public final class BizReadingLayoutTexasEllipsisBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BizReadingLayoutTexasEllipsisBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasEllipsisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasEllipsisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds.biz_reading_layout_texas_ellipsis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasEllipsisBinding bind(@NonNull View rootView) {
    // This check is explicit because there is no child lookup that would otherwise fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new BizReadingLayoutTexasEllipsisBinding((TextView) rootView);
  }
}
