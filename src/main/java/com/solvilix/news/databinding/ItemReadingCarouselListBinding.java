/*
 * Wraps the item_reading_carousel_list layout, whose root is itself the carousel image. inflate
 * inflates the layout unattached, adds the root to the parent only on request, and calls bind,
 * which casts the root and performs no child lookup.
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

public final class ItemReadingCarouselListBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final ImageView ivCarousel;

  private ItemReadingCarouselListBinding(@NonNull ImageView rootView, @NonNull ImageView ivCarousel) {
    this.rootView = rootView;
    this.ivCarousel = ivCarousel;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingCarouselListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingCarouselListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_carousel_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingCarouselListBinding bind(@NonNull View rootView) {
    // No child lookup would dereference rootView, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView view = (ImageView) rootView;
    // The same view fills both slots, so ivCarousel and getRoot() are one object; a root that is
    // not the custom cview ImageView throws ClassCastException.
    return new ItemReadingCarouselListBinding(view, view);
  }
}
