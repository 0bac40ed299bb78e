/*
 * Binds the single-line catalog item layout. inflate loads the layout and passes its
 * ConstraintLayout root to bind. bind looks up three children by id, with the same ids and order
 * as the other three-view catalog bindings, and keeps the root as both the root field and
 * layoutItemRoot. It returns a holder only when every child is present; otherwise it throws,
 * naming the first absent id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.reading.res.ViewIds;

public final class BizReadingItemCatalogSingleLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCatalogFinished;

  @NonNull
  public final ConstraintLayout layoutItemRoot;

  @NonNull
  public final TextView tvCatalogLength;

  @NonNull
  public final TextView tvCatalogTitle;

  /**
   * Private, so a binding can only come from bind, after all of its lookups have succeeded.
   */
  private BizReadingItemCatalogSingleLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCatalogFinished, @NonNull ConstraintLayout layoutItemRoot,
      @NonNull TextView tvCatalogLength, @NonNull TextView tvCatalogTitle) {
    this.rootView = rootView;
    this.ivCatalogFinished = ivCatalogFinished;
    this.layoutItemRoot = layoutItemRoot;
    this.tvCatalogLength = tvCatalogLength;
    this.tvCatalogTitle = tvCatalogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemCatalogSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and then adds the root by hand. Passing true with a null
   * parent throws a NullPointerException from addView.
   */
  @NonNull
  public static BizReadingItemCatalogSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_catalog_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemCatalogSingleLineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Order matters for the message: the icon is checked first, then length, then title. A layout
    // lacking only tv_catalog_title fails on the last check, and that id is reported.
    missingId: {
      id = ViewIds.iv_catalog_finished;
      ImageView ivCatalogFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogFinished == null) {
        break missingId;
      }

      // No id lookup here: the root itself is the item root. It must be a ConstraintLayout, or a
      // ClassCastException is thrown. id stays unchanged, so later failures still report
      // correctly.
      ConstraintLayout layoutItemRoot = (ConstraintLayout) rootView;

      id = ViewIds.tv_catalog_length;
      TextView tvCatalogLength = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogLength == null) {
        break missingId;
      }

      id = ViewIds.tv_catalog_title;
      TextView tvCatalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogTitle == null) {
        break missingId;
      }

      return new BizReadingItemCatalogSingleLineBinding((ConstraintLayout) rootView, ivCatalogFinished,
          layoutItemRoot, tvCatalogLength, tvCatalogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
