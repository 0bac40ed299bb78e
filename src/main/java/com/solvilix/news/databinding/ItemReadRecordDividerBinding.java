/*
 * Wraps the item_read_record_divider layout, a FrameLayout with no bound children, so the binding
 * exposes only its root view. Both inflate overloads funnel into bind, which does no id lookups
 * and only checks and casts the root.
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

public final class ItemReadRecordDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemReadRecordDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadRecordDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadRecordDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.item_read_record_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadRecordDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard before the cast; its message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a FrameLayout.
    return new ItemReadRecordDividerBinding((FrameLayout) rootView);
  }
}
