/*
 * Binds a layout that consists of a single TextView. The root and wsLabelCoreWord are the same
 * view, so bind does no id lookups. It only rejects a null root and casts the root to TextView.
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

public final class BizReadingLayoutCoreWordsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView wsLabelCoreWord;

  private BizReadingLayoutCoreWordsBinding(@NonNull TextView rootView,
      @NonNull TextView wsLabelCoreWord) {
    this.rootView = rootView;
    this.wsLabelCoreWord = wsLabelCoreWord;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutCoreWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutCoreWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_core_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutCoreWordsBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would build a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView wsLabelCoreWord = (TextView) rootView;

    return new BizReadingLayoutCoreWordsBinding((TextView) rootView, wsLabelCoreWord);
  }
}
