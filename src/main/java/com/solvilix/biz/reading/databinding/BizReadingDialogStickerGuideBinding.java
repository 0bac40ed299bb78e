/*
 * Binds the biz_reading_dialog_sticker_guide layout, whose FrameLayout root holds three required
 * ImageViews. bind looks them up in order and throws a NullPointerException naming the first
 * missing id. layoutGuide is the root itself rather than a found child. inflate builds the tree
 * and delegates to bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.LayoutIds;

public final class BizReadingDialogStickerGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideConfirm;

  @NonNull
  public final ImageView ivGuidePeruseTab;

  @NonNull
  public final ImageView ivGuideSticker;

  /**
   * Refers to the same object as rootView, so layoutGuide and getRoot() return one instance.
   */
  @NonNull
  public final FrameLayout layoutGuide;

  private BizReadingDialogStickerGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideConfirm, @NonNull ImageView ivGuidePeruseTab,
      @NonNull ImageView ivGuideSticker, @NonNull FrameLayout layoutGuide) {
    this.rootView = rootView;
    this.ivGuideConfirm = ivGuideConfirm;
    this.ivGuidePeruseTab = ivGuidePeruseTab;
    this.ivGuideSticker = ivGuideSticker;
    this.layoutGuide = layoutGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogStickerGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out here, and the id left in id is the one the error message
    // reports.
    missingId: {
      id = ViewIds.iv_guide_confirm;
      ImageView ivGuideConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideConfirm == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_peruse_tab;
      ImageView ivGuidePeruseTab = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePeruseTab == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_sticker;
      ImageView ivGuideSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSticker == null) {
        break missingId;
      }

      // Taken from the root directly, because the child lookup searches only beneath rootView and
      // cannot return the root.
      FrameLayout layoutGuide = (FrameLayout) rootView;

      // Both root arguments are the same cast FrameLayout; a different root class throws
      // ClassCastException here.
      return new BizReadingDialogStickerGuideBinding((FrameLayout) rootView, ivGuideConfirm,
          ivGuidePeruseTab, ivGuideSticker, layoutGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogStickerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogStickerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that a given parent only supplies layout params; if attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_sticker_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
