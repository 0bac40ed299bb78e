/*
 * Binds a bar layout inside a FrameLayout root that contains a drag background, a drag handle
 * image and a logo image. inflate loads the layout, optionally attaches it, and delegates to bind.
 * bind resolves the three children in order and gives up on the first absent one. The returned
 * holder lets the caller reach each piece, for example to attach touch handling to the drag views.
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

public final class BizReadingLayoutWsNewsActionbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this id is accepted; only its presence is
   * required.
   */
  @NonNull
  public final View bgDrag;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivLogo;

  private BizReadingLayoutWsNewsActionbarBinding(@NonNull FrameLayout rootView,
      @NonNull View bgDrag, @NonNull ImageView ivDrag, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.bgDrag = bgDrag;
    this.ivDrag = ivDrag;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsActionbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while the attach is left to addView. Passing true
    // together with a null parent fails there.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsActionbarBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order background, handle, logo. id always holds the id currently
    // being searched, so the error after the block names the first absent view. For example, if
    // the handle is found but the logo is not, the message names iv_logo.
    missingId: {
      id = ViewIds.bg_drag;
      View bgDrag = ViewBindings.findChildViewById(rootView, id);
      if (bgDrag == null) {
        break missingId;
      }

      id = ViewIds.iv_drag;
      // The assignment casts the found view, so an iv_drag view that is not an ImageView throws
      // ClassCastException here.
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = ViewIds.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new BizReadingLayoutWsNewsActionbarBinding((FrameLayout) rootView, bgDrag, ivDrag,
          ivLogo);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
