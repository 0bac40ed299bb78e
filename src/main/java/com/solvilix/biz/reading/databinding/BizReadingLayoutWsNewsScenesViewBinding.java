/*
 * Holds typed references to the six children of a scene row whose root is a ConstraintLayout: an
 * icon, three text views and two plain views. inflate builds the row from its layout resource and,
 * if asked, adds it to a parent. bind then walks the six ids in a fixed order, stops at the first
 * one that has no matching descendant, and constructs the instance only after all lookups succeed.
 * The instance keeps no other state.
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

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsScenesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView tvExampleEn;

  @NonNull
  public final TextView tvSource;

  /**
   * Declared as plain View, so any widget type under this id binds without a cast error.
   */
  @NonNull
  public final View verticalLine;

  @NonNull
  public final View viewCircle;

  @NonNull
  public final TextView wsTvScenesTime;

  /**
   * Arguments arrive in the same order that bind looks them up, so a new child has to be added in
   * the same place in the fields, this signature and bind.
   */
  private BizReadingLayoutWsNewsScenesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRight, @NonNull TextView tvExampleEn, @NonNull TextView tvSource,
      @NonNull View verticalLine, @NonNull View viewCircle, @NonNull TextView wsTvScenesTime) {
    this.rootView = rootView;
    this.iconRight = iconRight;
    this.tvExampleEn = tvExampleEn;
    this.tvSource = tvSource;
    this.verticalLine = verticalLine;
    this.viewCircle = viewCircle;
    this.wsTvScenesTime = wsTvScenesTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsScenesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root are not turned into layout
    // params and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsScenesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_scenes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsScenesViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order; if icon_right and tv_source are both missing, id still holds
      // icon_right when the block is left, so that name is reported.
      id = ViewIds.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ViewIds.tv_example_en;
      TextView tvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleEn == null) {
        break missingId;
      }

      id = ViewIds.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = ViewIds.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = ViewIds.view_circle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      id = ViewIds.ws_tv_scenes_time;
      TextView wsTvScenesTime = ViewBindings.findChildViewById(rootView, id);
      if (wsTvScenesTime == null) {
        break missingId;
      }

      return new BizReadingLayoutWsNewsScenesViewBinding((ConstraintLayout) rootView, iconRight,
          tvExampleEn, tvSource, verticalLine, viewCircle, wsTvScenesTime);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
