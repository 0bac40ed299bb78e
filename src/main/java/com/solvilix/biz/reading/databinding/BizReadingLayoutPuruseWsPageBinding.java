/*
 * Binds a page layout made of two included sub-layouts, wrapping each in its own binding class
 * rather than exposing raw views. bind finds container_peruse and binds it, then finds
 * container_record and binds that. The page binding holds both child bindings under a LinearLayout
 * root. Failures come from two levels: a container missing here, or a view missing inside one of
 * the child layouts, which that child's bind reports.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutPuruseWsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BizReadingLayoutTexasPerusePurchaseItemV4Binding containerPeruse;

  @NonNull
  public final BizReadingLayoutWsNewsWordRecordBinding containerRecord;

  private BizReadingLayoutPuruseWsPageBinding(@NonNull LinearLayout rootView,
      @NonNull BizReadingLayoutTexasPerusePurchaseItemV4Binding containerPeruse,
      @NonNull BizReadingLayoutWsNewsWordRecordBinding containerRecord) {
    this.rootView = rootView;
    this.containerPeruse = containerPeruse;
    this.containerRecord = containerRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutPuruseWsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutPuruseWsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_puruse_ws_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutPuruseWsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.container_peruse;
      View containerPeruse = ViewBindings.findChildViewById(rootView, id);
      if (containerPeruse == null) {
        break missingId;
      }
      // The child bind runs before container_record is searched, so a view missing inside the
      // peruse sub-layout is reported first even if container_record is also absent; that child's
      // NullPointerException leaves this method directly, bypassing the id-to-name step below.
      BizReadingLayoutTexasPerusePurchaseItemV4Binding binding_containerPeruse = BizReadingLayoutTexasPerusePurchaseItemV4Binding.bind(containerPeruse);

      id = ViewIds.container_record;
      View containerRecord = ViewBindings.findChildViewById(rootView, id);
      if (containerRecord == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordRecordBinding binding_containerRecord = BizReadingLayoutWsNewsWordRecordBinding.bind(containerRecord);

      // Only the child bindings are stored; their views are reached through them, for example
      // containerRecord.getRoot().
      return new BizReadingLayoutPuruseWsPageBinding((LinearLayout) rootView,
          binding_containerPeruse, binding_containerRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
