/*
 * Binds the third catalog item layout, a ConstraintLayout root holding one icon and two texts.
 * inflate feeds the inflated root to bind. bind searches for the three children by id and stores
 * them along with the root, which also serves as layoutItemRoot. A missing child stops the lookup
 * at once and leads to a NullPointerException naming that child's id.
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

public final class BizReadingItemCatalogThirdBinding implements ViewBinding {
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
   * Private: the only instances are those that bind builds after all three children are found.
   */
  private BizReadingItemCatalogThirdBinding(@NonNull ConstraintLayout rootView,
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
  public static BizReadingItemCatalogThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static BizReadingItemCatalogThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_catalog_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemCatalogThirdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before searching, so the id left in it on exit is the first one not found.
    // For example, an absent tv_catalog_length stops the lookups before tv_catalog_title is
    // searched.
    missingId: {
      id = ViewIds.iv_catalog_finished;
      ImageView ivCatalogFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogFinished == null) {
        break missingId;
      }

      // Cast rather than looked up, because the item root is the layout root. It throws
      // ClassCastException if the root is not a ConstraintLayout. id is left unchanged.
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

      return new BizReadingItemCatalogThirdBinding((ConstraintLayout) rootView, ivCatalogFinished,
          layoutItemRoot, tvCatalogLength, tvCatalogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
