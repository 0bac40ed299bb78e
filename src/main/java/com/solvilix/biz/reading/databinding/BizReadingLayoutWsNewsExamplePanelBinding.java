/*
 * Binds an example panel inside a LinearLayout root. The panel holds a "more" text view, a label,
 * and an inner LinearLayout that serves as the panel body. inflate loads the layout, optionally
 * attaches it, and passes the root to bind. bind resolves the three children in order and stops at
 * the first absent one. Callers use the inner layout as the place to add example rows and use the
 * other two views for the header.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsExamplePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatTextView, not TextView, so the view under this id must be an
   * AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView collinsDefMore;

  @NonNull
  public final TextView label;

  /**
   * A child found by id, distinct from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutExamplePanel;

  private BizReadingLayoutWsNewsExamplePanelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView collinsDefMore, @NonNull TextView label,
      @NonNull LinearLayout layoutExamplePanel) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.label = label;
    this.layoutExamplePanel = layoutExamplePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsExamplePanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsExamplePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the panel suitable layout params. Attaching happens only in addView
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_example_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsExamplePanelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failing one. For example,
    // with collins_def_more and label present but layout_example_panel absent, the error names
    // layout_example_panel.
    missingId: {
      id = ViewIds.collins_def_more;
      // The assignment casts the found view, so a plain TextView with this id throws
      // ClassCastException instead of the missing-view error.
      AppCompatTextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.layout_example_panel;
      LinearLayout layoutExamplePanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutExamplePanel == null) {
        break missingId;
      }

      // The cast requires the panel's root to be a LinearLayout.
      return new BizReadingLayoutWsNewsExamplePanelBinding((LinearLayout) rootView, collinsDefMore,
          label, layoutExamplePanel);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
