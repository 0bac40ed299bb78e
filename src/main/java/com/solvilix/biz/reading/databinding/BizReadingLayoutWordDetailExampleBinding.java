/*
 * Binds a layout with a LinearLayout root that contains a LinearLayout container and a title
 * TextView. inflate builds the tree and then binds it, while bind also accepts an existing root.
 * Both views are looked up in order, and the first one missing is reported in a
 * NullPointerException.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWordDetailExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLayoutExampleContainer;

  @NonNull
  public final TextView idTvExampleTitle;

  private BizReadingLayoutWordDetailExampleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLayoutExampleContainer, @NonNull TextView idTvExampleTitle) {
    this.rootView = rootView;
    this.idLayoutExampleContainer = idLayoutExampleContainer;
    this.idTvExampleTitle = idTvExampleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWordDetailExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWordDetailExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the next lines decide whether the view is added
    // to it.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_word_detail_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, and its subtree must contain both IDs; otherwise this throws.
   */
  @NonNull
  public static BizReadingLayoutWordDetailExampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.id_layout_example_container;
      // The assignment casts the result, so a view with this ID that is not a LinearLayout throws
      // ClassCastException instead of being reported as missing.
      LinearLayout idLayoutExampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutExampleContainer == null) {
        break missingId;
      }

      id = ViewIds.id_tv_example_title;
      TextView idTvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvExampleTitle == null) {
        break missingId;
      }

      // Runs only after both views are found; the root cast comes last.
      return new BizReadingLayoutWordDetailExampleBinding((LinearLayout) rootView,
          idLayoutExampleContainer, idTvExampleTitle);
    }
    // With id_layout_example_container missing, the search stops at the first lookup and the
    // message names that ID, even if the title view is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
