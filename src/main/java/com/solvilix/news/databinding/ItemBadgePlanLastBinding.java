/*
 * Wraps item_badge_plan_last, whose binding holds only its CardView root. bind needs no id
 * lookups, and the root is exposed only through getRoot.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBadgePlanLastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ItemBadgePlanLastBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgePlanLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgePlanLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_badge_plan_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgePlanLastBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop null. Without this check the cast below would accept null
    // and the binding would wrap no view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than CardView throws ClassCastException here.
    return new ItemBadgePlanLastBinding((CardView) rootView);
  }
}
