/*
 * Binds the search panel layout, which needs only one EditText inside a LinearLayout root; inflate
 * creates the tree and bind wraps it.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmptyPanelSearchContent;

  private BizReadingLayoutWsNewsWordPanelSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEmptyPanelSearchContent) {
    this.rootView = rootView;
    this.etEmptyPanelSearchContent = etEmptyPanelSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but leaves
    // it unattached until the explicit addView below.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelSearchBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed, and a missing view throws right
    // away. findChildViewById is generic, so a view with this id that is not an EditText throws
    // ClassCastException at this assignment instead of reaching the null check.
    int id = ViewIds.et_empty_panel_search_content;
    EditText etEmptyPanelSearchContent = ViewBindings.findChildViewById(rootView, id);
    if (etEmptyPanelSearchContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a LinearLayout.
    return new BizReadingLayoutWsNewsWordPanelSearchBinding((LinearLayout) rootView,
        etEmptyPanelSearchContent);
  }
}
