/*
 * Binds a dictionary-definition row that holds two text views, one for the Chinese definition and
 * one for the English definition, inside a ConstraintLayout root. inflate loads the row layout,
 * optionally attaches it to a parent, and delegates to bind. bind resolves the two views in a
 * fixed order and fails on the first absent one. The returned holder exposes both text views for
 * the caller to fill and the root for placing the row.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsItemCollinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collinsDefCn;

  @NonNull
  public final TextView collinsDefEn;

  private BizReadingLayoutWsItemCollinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefCn, @NonNull TextView collinsDefEn) {
    this.rootView = rootView;
    this.collinsDefCn = collinsDefCn;
    this.collinsDefEn = collinsDefEn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsItemCollinsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload does not attach the row. The row has no parent-derived layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsItemCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so that matching layout params are created. Attaching stays with the
    // addView call, which means true must come with a real parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_item_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsItemCollinsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing view's id. If
    // collins_def_cn is present but collins_def_en is not, the message names collins_def_en.
    missingId: {
      id = ViewIds.collins_def_cn;
      TextView collinsDefCn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCn == null) {
        break missingId;
      }

      id = ViewIds.collins_def_en;
      // The generic lookup casts on assignment, so a view with this id that is not a TextView
      // throws ClassCastException instead of being reported as missing.
      TextView collinsDefEn = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEn == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout.
      return new BizReadingLayoutWsItemCollinsBinding((ConstraintLayout) rootView, collinsDefCn,
          collinsDefEn);
    }
    // Builds the message from the resource name of the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
