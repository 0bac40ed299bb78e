/*
 * Binds a layout with a LinearLayout root that holds a TextView and a WordSelectionView. inflate
 * creates the tree and passes its root to bind. bind finds both views by ID in order and throws a
 * NullPointerException naming the first ID that is absent.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.ws.WordSelectionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWordDetailExampleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvExampleCn;

  @NonNull
  public final WordSelectionView idTvExampleEn;

  private BizReadingLayoutWordDetailExampleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvExampleCn, @NonNull WordSelectionView idTvExampleEn) {
    this.rootView = rootView;
    this.idTvExampleCn = idTvExampleCn;
    this.idTvExampleEn = idTvExampleEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWordDetailExampleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWordDetailExampleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the layout root itself reaches bind; it is added to parent
    // below only if the caller asks.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_word_detail_example_item, parent, false);
    // A true attachToParent requires a non-null parent, or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root with both IDs somewhere in the subtree below it.
   */
  @NonNull
  public static BizReadingLayoutWordDetailExampleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.id_tv_example_cn;
      TextView idTvExampleCn = ViewBindings.findChildViewById(rootView, id);
      if (idTvExampleCn == null) {
        break missingId;
      }

      id = ViewIds.id_tv_example_en;
      // The found view is cast to WordSelectionView on assignment, so a plain TextView with this
      // ID throws ClassCastException here.
      WordSelectionView idTvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (idTvExampleEn == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; a root that is not a LinearLayout fails at
      // this cast.
      return new BizReadingLayoutWordDetailExampleItemBinding((LinearLayout) rootView, idTvExampleCn,
          idTvExampleEn);
    }
    // id still holds the ID of the lookup that failed, so a missing id_tv_example_en is named here
    // after the first lookup has passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
