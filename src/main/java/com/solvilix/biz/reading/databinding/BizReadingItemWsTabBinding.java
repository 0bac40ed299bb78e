/*
 * Binds the tab item layout: a FrameLayout root holding one required TextView found by id. inflate
 * creates the view and delegates to bind, which throws a NullPointerException naming the resource
 * when the text view is absent.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingItemWsTabBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTab;

  private BizReadingItemWsTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemWsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemWsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the root itself. When attachToParent is true, the parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_item_ws_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemWsTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.tv_tab;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new BizReadingItemWsTabBinding((FrameLayout) rootView, tvTab);
    }
    // The label missingId and this String share a name, which Java allows because labels have
    // their own namespace. Here id still holds ViewIds.tv_tab, so the message ends in that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
