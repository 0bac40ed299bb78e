/*
 * Binds the biz_reading_dialog_reading_guide layout, whose FrameLayout root holds five required
 * ImageViews. bind finds the image views in a fixed order and throws a NullPointerException naming
 * the first id that is missing. The layoutGuide field is not looked up: it is the root itself.
 * inflate creates the tree and then delegates to bind.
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

public final class BizReadingDialogReadingGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideConfirm;

  @NonNull
  public final ImageView ivGuideNote;

  @NonNull
  public final ImageView ivGuidePeruseTab;

  @NonNull
  public final ImageView ivGuideSearch;

  @NonNull
  public final ImageView ivGuideWordFilter;

  @NonNull
  public final FrameLayout layoutGuide;

  private BizReadingDialogReadingGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideConfirm, @NonNull ImageView ivGuideNote,
      @NonNull ImageView ivGuidePeruseTab, @NonNull ImageView ivGuideSearch,
      @NonNull ImageView ivGuideWordFilter, @NonNull FrameLayout layoutGuide) {
    this.rootView = rootView;
    this.ivGuideConfirm = ivGuideConfirm;
    this.ivGuideNote = ivGuideNote;
    this.ivGuidePeruseTab = ivGuidePeruseTab;
    this.ivGuideSearch = ivGuideSearch;
    this.ivGuideWordFilter = ivGuideWordFilter;
    this.layoutGuide = layoutGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogReadingGuideBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that the error path can name it after a break.
    int id;
    // Lookups run top to bottom, and the first null breaks here, so only one missing id is ever
    // reported, even if several are absent.
    missingId: {
      id = ViewIds.iv_guide_confirm;
      ImageView ivGuideConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideConfirm == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_note;
      ImageView ivGuideNote = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideNote == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_peruse_tab;
      ImageView ivGuidePeruseTab = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePeruseTab == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_search;
      ImageView ivGuideSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSearch == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_word_filter;
      ImageView ivGuideWordFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideWordFilter == null) {
        break missingId;
      }

      // The root is reused instead of searched for, because the lookup searches only beneath
      // rootView and would not match the root itself.
      FrameLayout layoutGuide = (FrameLayout) rootView;

      // Both root arguments are the same FrameLayout; a root of any other class throws
      // ClassCastException at these casts.
      return new BizReadingDialogReadingGuideBinding((FrameLayout) rootView, ivGuideConfirm,
          ivGuideNote, ivGuidePeruseTab, ivGuideSearch, ivGuideWordFilter, layoutGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogReadingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogReadingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using parent only for layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_reading_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
