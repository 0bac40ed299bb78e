/*
 * Binds a layout with a LinearLayout root that holds an ImageView and a TextView, found by ID.
 * inflate creates the tree from the layout resource and passes it to bind. bind checks both views
 * and throws a NullPointerException with the resource name of the first one that is missing.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWordDetailDefnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvHandle;

  @NonNull
  public final TextView idTvDefn;

  private BizReadingLayoutWordDetailDefnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvHandle, @NonNull TextView idTvDefn) {
    this.rootView = rootView;
    this.idIvHandle = idIvHandle;
    this.idTvDefn = idTvDefn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWordDetailDefnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWordDetailDefnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root returned is the layout's own view even when a parent
    // is given.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_word_detail_defn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any tree with a LinearLayout root; the two views must sit below the root, not be the
   * root.
   */
  @NonNull
  public static BizReadingLayoutWordDetailDefnBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, and id still holds the ID that failed.
    missingId: {
      id = ViewIds.id_iv_handle;
      ImageView idIvHandle = ViewBindings.findChildViewById(rootView, id);
      if (idIvHandle == null) {
        break missingId;
      }

      id = ViewIds.id_tv_defn;
      TextView idTvDefn = ViewBindings.findChildViewById(rootView, id);
      if (idTvDefn == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root of another type throws
      // ClassCastException.
      return new BizReadingLayoutWordDetailDefnBinding((LinearLayout) rootView, idIvHandle,
          idTvDefn);
    }
    // Example: if only id_tv_defn is absent, the handle lookup succeeds, the second lookup breaks
    // out, and the message names id_tv_defn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
