/*
 * Wraps the word-root panel layout. inflate builds it from the news package's R without attaching
 * it, adds it to parent when attachToParent is set, and passes it through bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for the word-root panel layout of the word-search page; RootPanel finds its views by id,
 * so the binding holds only the root.
 */
public final class BizReadingLayoutWsNewsWordRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BizReadingLayoutWsNewsWordRootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified news R class, since this file imports no R.
    View root = inflater.inflate(com.solvilix.news.R.layout.biz_reading_layout_ws_news_word_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordRootBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There are no child lookups, so bind never reports a missing view. Only a root that is not a
    // LinearLayout fails, with ClassCastException.
    return new BizReadingLayoutWsNewsWordRootBinding((LinearLayout) rootView);
  }
}
