/*
 * Binds the item_news_header_divider layout. bind casts the root to FrameLayout, and the binding
 * exposes nothing else, so getRoot is the only way to reach the view. Both inflate overloads end
 * in bind.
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

public final class ItemNewsHeaderDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNewsHeaderDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsHeaderDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsHeaderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only lends layout params. The explicit addView below
    // attaches on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_news_header_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsHeaderDividerBinding bind(@NonNull View rootView) {
    // Checks null explicitly, because a cast of null would succeed and leave getRoot returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNewsHeaderDividerBinding((FrameLayout) rootView);
  }
}
