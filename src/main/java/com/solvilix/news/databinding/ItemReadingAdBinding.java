/*
 * Wraps the item_reading_ad layout, exposing only its root. inflate inflates the layout without
 * attaching it, adds the root to the parent only when attachToParent is set, and hands it to bind,
 * which casts it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single com.solvilix.ui.cview.iv.ImageView with no children to look up.
 */
public final class ItemReadingAdBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemReadingAdBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_ad, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingAdBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, so a null is caught
    // explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast targets the custom cview ImageView, not android.widget.ImageView; any other root
    // type throws ClassCastException.
    return new ItemReadingAdBinding((ImageView) rootView);
  }
}
