/*
 * Binds a dialog layout whose FrameLayout root also serves as the indicator, with a container
 * frame, a ScrollView and a tab RecyclerView inside it. Both inflate overloads produce the root
 * from the resource and pass it to bind. bind resolves container, scroll and tabs in that order
 * and builds the instance only when all three are present. A lookup that finds nothing ends bind
 * with a NullPointerException naming that id, so no field is left null.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutPuruseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout indicator;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final RecyclerView tabs;

  private BizReadingLayoutPuruseDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout indicator, @NonNull ScrollView scroll,
      @NonNull RecyclerView tabs) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.scroll = scroll;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutPuruseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML aren't turned into layout parameters
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutPuruseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_puruse_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutPuruseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The indicator is the root view itself
      FrameLayout indicator = (FrameLayout) rootView;

      // Unlike the other dialog layout, which uses scroll_view, this one looks up scroll and
      // expects a plain ScrollView; a view of an unrelated type under this id fails the cast.
      id = ViewIds.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      RecyclerView tabs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new BizReadingLayoutPuruseDialogBinding((FrameLayout) rootView, container, indicator,
          scroll, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
