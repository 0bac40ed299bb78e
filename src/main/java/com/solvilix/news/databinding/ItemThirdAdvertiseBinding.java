/*
 * Wraps R.layout.item_third_advertise, whose root is a ThirdAdFrameLayout. bind casts that root
 * and stores it both as the root and as adContainer, so the two refer to the same view. No child
 * views are looked up.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;
import com.solvilix.news.home.reading.tab.recommend.cv.ThirdAdFrameLayout;

public final class ItemThirdAdvertiseBinding implements ViewBinding {
  @NonNull
  private final ThirdAdFrameLayout rootView;

  @NonNull
  public final ThirdAdFrameLayout adContainer;

  private ItemThirdAdvertiseBinding(@NonNull ThirdAdFrameLayout rootView,
      @NonNull ThirdAdFrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ThirdAdFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_third_advertise, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdAdvertiseBinding bind(@NonNull View rootView) {
    // A null passed in spite of the annotation fails here with the message rootView, before any
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThirdAdFrameLayout adContainer = (ThirdAdFrameLayout) rootView;

    return new ItemThirdAdvertiseBinding((ThirdAdFrameLayout) rootView, adContainer);
  }
}
