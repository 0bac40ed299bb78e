/*
 * Binds the simple catalog item layout. bind requires the same three child ids as
 * BizReadingItemCatalogSecondBinding and differs from it only in the layout resource inflated. The
 * root ConstraintLayout is stored both as the root and as layoutItemRoot. bind either returns a
 * fully populated holder or throws, naming the first child id it could not find.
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

public final class BizReadingItemCatalogSimpleBinding implements ViewBinding {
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
   * Private: instances exist only after bind has found all three children.
   */
  private BizReadingItemCatalogSimpleBinding(@NonNull ConstraintLayout rootView,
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
  public static BizReadingItemCatalogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params but is not attached to by the inflater. attachToParent true
   * requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static BizReadingItemCatalogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_catalog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemCatalogSimpleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run icon, length, title. If the icon alone is missing, nothing after it is searched
    // and iv_catalog_finished is reported.
    missingId: {
      id = ViewIds.iv_catalog_finished;
      ImageView ivCatalogFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogFinished == null) {
        break missingId;
      }

      // layoutItemRoot is the root itself, cast rather than found by id. The cast fails with
      // ClassCastException for any other root type. id is not touched, so later errors still name
      // the right view.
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

      return new BizReadingItemCatalogSimpleBinding((ConstraintLayout) rootView, ivCatalogFinished,
          layoutItemRoot, tvCatalogLength, tvCatalogTitle);
    }
    // The numeric id becomes a readable resource name for the exception text.
    // Resources.NotFoundException is thrown instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
