/*
 * Wraps a layout that consists of a single ImageView. inflate loads the layout, optionally
 * attaches it, and passes it to bind. bind null-checks the root and casts it to ImageView. The
 * holder exposes nothing beyond getRoot, so callers set the image on the returned root.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsItemSpecialDetailImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The only state is the root, because the layout has no child views to bind.
   */
  private BizReadingLayoutWsItemSpecialDetailImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsItemSpecialDetailImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsItemSpecialDetailImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and addView performs the attach. For that reason a
    // true flag needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_item_special_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsItemSpecialDetailImageBinding bind(@NonNull View rootView) {
    // A cast of null would succeed silently, so this check is the only guard against binding a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an ImageView.
    return new BizReadingLayoutWsItemSpecialDetailImageBinding((ImageView) rootView);
  }
}
