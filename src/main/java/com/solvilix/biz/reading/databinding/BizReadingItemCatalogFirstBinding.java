/*
 * Binds the first catalog item layout, whose root is a ConstraintLayout. inflate loads the layout
 * and passes the root to bind. bind finds four child views by id (two icons and two texts) and
 * pairs them with the root. It either returns a holder in which every field is non-null or throws,
 * naming the first id it could not find. layoutItemRoot is not looked up: it is the root view
 * itself, so it and getRoot() return the same object.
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

public final class BizReadingItemCatalogFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCatalogFinished;

  @NonNull
  public final ImageView ivCatalogFold;

  @NonNull
  public final ConstraintLayout layoutItemRoot;

  @NonNull
  public final TextView tvCatalogLength;

  @NonNull
  public final TextView tvCatalogTitle;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private BizReadingItemCatalogFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCatalogFinished, @NonNull ImageView ivCatalogFold,
      @NonNull ConstraintLayout layoutItemRoot, @NonNull TextView tvCatalogLength,
      @NonNull TextView tvCatalogTitle) {
    this.rootView = rootView;
    this.ivCatalogFinished = ivCatalogFinished;
    this.ivCatalogFold = ivCatalogFold;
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
  public static BizReadingItemCatalogFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to give the root fitting layout params, and addView attaches it
   * afterwards. attachToParent set to true with a null parent ends in a NullPointerException.
   */
  @NonNull
  public static BizReadingItemCatalogFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_item_catalog_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemCatalogFirstBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Unlike the other catalog bindings, this one also requires iv_catalog_fold, checked second.
    // If both icons are absent, iv_catalog_finished is the one reported.
    missingId: {
      id = ViewIds.iv_catalog_finished;
      ImageView ivCatalogFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogFinished == null) {
        break missingId;
      }

      id = ViewIds.iv_catalog_fold;
      ImageView ivCatalogFold = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogFold == null) {
        break missingId;
      }

      // Taken by casting the root rather than by id lookup. id is left unchanged here, so a later
      // failure still names the view that was being searched. The cast throws ClassCastException
      // for a non-ConstraintLayout root.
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

      return new BizReadingItemCatalogFirstBinding((ConstraintLayout) rootView, ivCatalogFinished,
          ivCatalogFold, layoutItemRoot, tvCatalogLength, tvCatalogTitle);
    }
    // Turns the numeric id into its full resource name. If the id is unknown, getResourceName
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
