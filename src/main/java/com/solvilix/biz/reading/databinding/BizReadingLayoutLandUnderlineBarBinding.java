/*
 * Binds a layout that consists of a single TextView. It is exposed both as the root and as
 * tvUnderlineAction. bind does no id lookups; it only checks the root for null and casts it to
 * TextView.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class BizReadingLayoutLandUnderlineBarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView tvUnderlineAction;

  private BizReadingLayoutLandUnderlineBarBinding(@NonNull TextView rootView,
      @NonNull TextView tvUnderlineAction) {
    this.rootView = rootView;
    this.tvUnderlineAction = tvUnderlineAction;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutLandUnderlineBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutLandUnderlineBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below when requested, and then
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_land_underline_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutLandUnderlineBarBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root from producing a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView tvUnderlineAction = (TextView) rootView;

    return new BizReadingLayoutLandUnderlineBarBinding((TextView) rootView, tvUnderlineAction);
  }
}
