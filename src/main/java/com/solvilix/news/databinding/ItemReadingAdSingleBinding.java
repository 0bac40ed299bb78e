/*
 * Wraps the item_reading_ad_single layout, whose root is itself the ad image. inflate inflates the
 * layout unattached, adds the root to the parent only on request, and calls bind, which casts the
 * root and needs no child lookup.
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

public final class ItemReadingAdSingleBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final ImageView ivAd;

  private ItemReadingAdSingleBinding(@NonNull ImageView rootView, @NonNull ImageView ivAd) {
    this.rootView = rootView;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingAdSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingAdSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_ad_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingAdSingleBinding bind(@NonNull View rootView) {
    // Without a child lookup nothing would dereference rootView, so null is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView view = (ImageView) rootView;
    // The same view fills both slots, so ivAd and getRoot() are one object; a root that is not the
    // custom cview ImageView throws ClassCastException.
    return new ItemReadingAdSingleBinding(view, view);
  }
}
