/*
 * Wraps a layout that is just one TextView. inflate loads the layout, optionally attaches it to a
 * parent, and calls bind. bind checks the root for null and casts it to TextView. The holder keeps
 * only that root, so callers set the text on whatever getRoot returns.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsItemSpecialDetailTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The only state is the root, because the layout has no child views to bind.
   */
  private BizReadingLayoutWsItemSpecialDetailTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsItemSpecialDetailTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsItemSpecialDetailTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the view fitting layout params. The addView below does
    // the attach and dereferences parent when the flag is true.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_item_special_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsItemSpecialDetailTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, so this is where a null
    // root gets rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a TextView.
    return new BizReadingLayoutWsItemSpecialDetailTextBinding((TextView) rootView);
  }
}
