/*
 * Binds the preview word layout, whose root is a TextView; the binding keeps only that root.
 * inflate creates the layout unattached, adds it to parent when asked, and returns bind's result.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

/**
 * The preview word row is a single TextView with no children, so the root alone forms the
 * binding.
 */
public final class BizReadingItemPreviewNewWordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private, so bind is the only way to build one.
   */
  private BizReadingItemPreviewNewWordBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemPreviewNewWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemPreviewNewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_reading_item_preview_new_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemPreviewNewWordBinding bind(@NonNull View rootView) {
    // This check runs even though the parameter is marked @NonNull, since the annotation is not
    // enforced at run time. A null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a TextView.
    return new BizReadingItemPreviewNewWordBinding((TextView) rootView);
  }
}
