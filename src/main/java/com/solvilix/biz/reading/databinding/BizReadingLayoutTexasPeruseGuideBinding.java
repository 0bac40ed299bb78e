/*
 * Binds a guide layout whose ConstraintLayout root holds a button text and a content text. Here
 * the container field is the root itself, so layoutContainer and getRoot refer to one view object.
 * bind searches only for tv_btn and tv_content, in that order, and throws naming the first one
 * absent.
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

public final class BizReadingLayoutTexasPeruseGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from a cast of the root rather than an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  private BizReadingLayoutTexasPeruseGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView tvBtn,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind casts;
    // parent only contributes layout params.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_guide, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = ViewIds.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root is passed twice, as rootView and as
      // layoutContainer.
      return new BizReadingLayoutTexasPeruseGuideBinding((ConstraintLayout) rootView,
          layoutContainer, tvBtn, tvContent);
    }
    // The id of the first failed lookup becomes its resource name in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
