/*
 * Binds the WS guide dialog layout, whose root is a FrameLayout, to typed fields for its two guide
 * images and the guide container. inflate parses the layout and passes the root to bind. bind
 * looks up the two ImageViews by id and stops with a NullPointerException naming the first missing
 * one. Otherwise it builds the binding through the private constructor.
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
import app.reading.res.ReadingResourceIds2;

public final class BizReadingDialogWsGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideReview;

  @NonNull
  public final ImageView ivGuideTag;

  /**
   * layoutGuide and rootView refer to the same FrameLayout object, because bind assigns both from
   * the root.
   */
  @NonNull
  public final FrameLayout layoutGuide;

  private BizReadingDialogWsGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideReview, @NonNull ImageView ivGuideTag,
      @NonNull FrameLayout layoutGuide) {
    this.rootView = rootView;
    this.ivGuideReview = ivGuideReview;
    this.ivGuideTag = ivGuideTag;
    this.layoutGuide = layoutGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogWsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for its layout params but never lets inflate attach, so the result
   * is always the layout root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static BizReadingDialogWsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_ws_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingDialogWsGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.iv_guide_review;
      ImageView ivGuideReview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideReview == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_tag;
      ImageView ivGuideTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideTag == null) {
        break missingId;
      }

      // No lookup is made for layoutGuide; the root itself is cast and reused. This step cannot
      // break out and fails only if the root is not a FrameLayout.
      FrameLayout layoutGuide = (FrameLayout) rootView;

      return new BizReadingDialogWsGuideBinding((FrameLayout) rootView, ivGuideReview, ivGuideTag,
          layoutGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
