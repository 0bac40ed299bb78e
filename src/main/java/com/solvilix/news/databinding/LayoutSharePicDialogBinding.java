/*
 * Binds the share picture dialog layout, whose FrameLayout root holds a ShapeableImageView, a
 * bottom LinearLayout and a RecyclerView. inflate builds the tree and then calls bind. bind looks
 * up the three children in order, stops at the first one that is missing, and reuses the root
 * itself as idLayoutContainer. The constructor stores every reference, so getRoot and
 * idLayoutContainer return the same view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSharePicDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView idIvShareImg;

  @NonNull
  public final LinearLayout idLayoutBottom;

  /**
   * Same object as rootView; bind fills it from the root instead of a child lookup.
   */
  @NonNull
  public final FrameLayout idLayoutContainer;

  @NonNull
  public final RecyclerView idRecyclerView;

  private LayoutSharePicDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView idIvShareImg, @NonNull LinearLayout idLayoutBottom,
      @NonNull FrameLayout idLayoutContainer, @NonNull RecyclerView idRecyclerView) {
    this.rootView = rootView;
    this.idIvShareImg = idIvShareImg;
    this.idLayoutBottom = idLayoutBottom;
    this.idLayoutContainer = idLayoutContainer;
    this.idRecyclerView = idRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharePicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharePicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView attaches, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_pic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharePicDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups go image, bottom bar, then list; if both the image and the list are missing, the
    // exception names only id_iv_share_img, because the first break ends the block.
    missingId: {
      id = R.id.id_iv_share_img;
      ShapeableImageView idIvShareImg = ViewBindings.findChildViewById(rootView, id);
      if (idIvShareImg == null) {
        break missingId;
      }

      id = R.id.id_layout_bottom;
      LinearLayout idLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutBottom == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.id_layout_bottom; a root that is not a
      // FrameLayout throws ClassCastException here, before the list lookup runs.
      FrameLayout idLayoutContainer = (FrameLayout) rootView;

      id = R.id.id_recycler_view;
      RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      return new LayoutSharePicDialogBinding((FrameLayout) rootView, idIvShareImg, idLayoutBottom,
          idLayoutContainer, idRecyclerView);
    }
    // Reached only through a break; id is whichever of the three lookup ids failed first, turned
    // into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
