/*
 * Wraps the xray indicator layout, which has no child views bound by ID, so the binding holds only
 * its FrameLayout root.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutTexasSegmentXrayIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutTexasSegmentXrayIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasSegmentXrayIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasSegmentXrayIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done by hand below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_texas_segment_xray_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasSegmentXrayIndicatorBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard against a null root.
    // Casting null would otherwise succeed silently and yield a binding with no view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTexasSegmentXrayIndicatorBinding((FrameLayout) rootView);
  }
}
