/*
 * Wraps the item_membership_page_group_line layout, whose root must be a FrameLayout and which
 * exposes no child views, so the binding only gives typed access to that root. inflate creates the
 * view and hands it to bind, which casts it and stores it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class ItemMembershipPageGroupLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemMembershipPageGroupLineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageGroupLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageGroupLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership_page_group_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageGroupLineBinding bind(@NonNull View rootView) {
    // rootView is the only thing checked here; a non-null view that is not a FrameLayout fails at
    // the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMembershipPageGroupLineBinding((FrameLayout) rootView);
  }
}
