/*
 * Wraps R.layout.item_marked_empty, whose LinearLayout root is the only view this binding exposes;
 * no child ids are looked up.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemMarkedEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMarkedEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_marked_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkedEmptyBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A root that is not a LinearLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMarkedEmptyBinding((LinearLayout) rootView);
  }
}
