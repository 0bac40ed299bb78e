/*
 * Binds a guide layout whose LinearLayout root holds an image and a content text. The container
 * field is the root itself, so layoutContainer and getRoot return the same view. bind searches
 * only tv_btn and tv_content, in that order, and throws naming the first id it cannot find.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasPeruseGuideV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it comes from casting the root, not from a lookup, so it is never the
   * missing view.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * Bound as an ImageView, so the view with this id must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvBtn;

  @NonNull
  public final TextView tvContent;

  private BizReadingLayoutTexasPeruseGuideV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContainer, @NonNull ImageView tvBtn,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseGuideV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseGuideV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root itself rather than parent,
    // which is what bind casts.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_guide_v2, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseGuideV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-id check.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      id = ViewIds.tv_btn;
      ImageView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root fills both rootView and layoutContainer.
      return new BizReadingLayoutTexasPeruseGuideV2Binding((LinearLayout) rootView, layoutContainer,
          tvBtn, tvContent);
    }
    // The stored id of the first failed lookup is turned into its resource name for the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
