/*
 * Binds an empty-result panel inside a ConstraintLayout root. The panel holds an editable search
 * field and three text views for a label, a content tip and a total tip. inflate loads the panel,
 * optionally attaches it, and delegates to bind. bind resolves the four views in a fixed order and
 * fails on the first one it cannot find. The holder gives callers typed access to fill the tips
 * and read or reset the search text.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText, so callers can read and change the text the user has typed here, not just display
   * it.
   */
  @NonNull
  public final EditText etEmptyPanelSearchContent;

  @NonNull
  public final TextView tvEmptyPanelTvLabel;

  @NonNull
  public final TextView tvSearchEmptyContentTip;

  @NonNull
  public final TextView tvSearchEmptyTotalTip;

  private BizReadingLayoutWsNewsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEmptyPanelSearchContent, @NonNull TextView tvEmptyPanelTvLabel,
      @NonNull TextView tvSearchEmptyContentTip, @NonNull TextView tvSearchEmptyTotalTip) {
    this.rootView = rootView;
    this.etEmptyPanelSearchContent = etEmptyPanelSearchContent;
    this.tvEmptyPanelTvLabel = tvEmptyPanelTvLabel;
    this.tvSearchEmptyContentTip = tvSearchEmptyContentTip;
    this.tvSearchEmptyTotalTip = tvSearchEmptyTotalTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and the explicit addView performs the attach.
    // This means attachToParent true requires a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsErrorBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order search field, label, content tip, total tip. Because id is set
    // before each lookup, a break leaves it at the view that was missing. For example, if the
    // first three are found but the total tip is absent, the error names
    // tv_search_empty_total_tip.
    missingId: {
      id = ViewIds.et_empty_panel_search_content;
      // The generic lookup casts to EditText on assignment. A plain TextView with this id would
      // throw ClassCastException rather than be reported as missing.
      EditText etEmptyPanelSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etEmptyPanelSearchContent == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_panel_tv_label;
      TextView tvEmptyPanelTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPanelTvLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_search_empty_content_tip;
      TextView tvSearchEmptyContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyContentTip == null) {
        break missingId;
      }

      id = ViewIds.tv_search_empty_total_tip;
      TextView tvSearchEmptyTotalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyTotalTip == null) {
        break missingId;
      }

      // All four views are non-null at this point. The cast then requires the panel's root to be a
      // ConstraintLayout.
      return new BizReadingLayoutWsNewsErrorBinding((ConstraintLayout) rootView,
          etEmptyPanelSearchContent, tvEmptyPanelTvLabel, tvSearchEmptyContentTip,
          tvSearchEmptyTotalTip);
    }
    // getResourceName gives the package:type/name form of the failing id, and that string is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
