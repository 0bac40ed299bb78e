/*
 * Wraps the inner desk tab from R.layout.item_desk_inner_tab, whose root view is itself a
 * TextView, so the binding has no child fields and getRoot returns that TextView. Both inflate
 * overloads end in bind, which rejects a null root and casts the rest.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemDeskInnerTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDeskInnerTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskInnerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskInnerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching afterwards keeps the returned view
    // the tab itself, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_desk_inner_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskInnerTabBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with a null root from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDeskInnerTabBinding((TextView) rootView);
  }
}
