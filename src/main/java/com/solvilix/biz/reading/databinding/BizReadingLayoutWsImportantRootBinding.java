/*
 * Wraps a layout whose root is itself a single TextView, so it has no child lookups. inflate loads
 * the layout, optionally attaches it, and hands it to bind. bind null-checks the root and casts it
 * once. Both the root reference and the label field end up as that same view.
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

public final class BizReadingLayoutWsImportantRootBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView, because the label is the layout's root view.
   */
  @NonNull
  public final TextView wsLabelImportantRoot;

  private BizReadingLayoutWsImportantRootBinding(@NonNull TextView rootView,
      @NonNull TextView wsLabelImportantRoot) {
    this.rootView = rootView;
    this.wsLabelImportantRoot = wsLabelImportantRoot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsImportantRootBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsImportantRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the attach happens through the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_important_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsImportantRootBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null root would be stored in
    // both fields. This check fails fast with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the layout's root is not a TextView.
    TextView wsLabelImportantRoot = (TextView) rootView;

    return new BizReadingLayoutWsImportantRootBinding((TextView) rootView,
        wsLabelImportantRoot);
  }
}
