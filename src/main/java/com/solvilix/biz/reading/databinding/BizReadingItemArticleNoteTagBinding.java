/*
 * Wraps a layout whose root is itself the tag TextView. bind does no id lookup, so the root field
 * and tvTagName hold the same view object.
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

public final class BizReadingItemArticleNoteTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTagName;

  private BizReadingItemArticleNoteTagBinding(@NonNull TextView rootView,
      @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemArticleNoteTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, the call fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static BizReadingItemArticleNoteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_article_note_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemArticleNoteTagBinding bind(@NonNull View rootView) {
    // In Java, casting null succeeds. Without this check, a null root would give a binding whose
    // fields are null despite their annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a TextView.
    TextView tvTagName = (TextView) rootView;

    return new BizReadingItemArticleNoteTagBinding((TextView) rootView, tvTagName);
  }
}
