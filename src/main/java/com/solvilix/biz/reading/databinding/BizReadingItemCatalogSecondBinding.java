/*
 * Binds the second catalog item layout, a ConstraintLayout root with one icon and two texts.
 * inflate loads the layout and hands the root to bind. bind finds the three children by id and
 * keeps the root twice, as the root field and as layoutItemRoot. A binding is returned only when
 * all three children exist; otherwise bind throws a NullPointerException naming the first missing
 * id.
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

public final class BizReadingItemCatalogSecondBinding implements ViewBinding {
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
   * Private, so the only instances are those that bind builds after all lookups have succeeded.
   */
  private BizReadingItemCatalogSecondBinding(@NonNull ConstraintLayout rootView,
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
  public static BizReadingItemCatalogSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params. With attachToParent true, parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static BizReadingItemCatalogSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_catalog_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemCatalogSecondBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The checks run finished icon, then length, then title. With both length and title absent,
    // the message names tv_catalog_length.
    missingId: {
      id = ViewIds.iv_catalog_finished;
      ImageView ivCatalogFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogFinished == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up. id keeps its last value, so failures
      // further down still report the right view. A root that is not a ConstraintLayout throws
      // ClassCastException here.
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

      return new BizReadingItemCatalogSecondBinding((ConstraintLayout) rootView, ivCatalogFinished,
          layoutItemRoot, tvCatalogLength, tvCatalogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
