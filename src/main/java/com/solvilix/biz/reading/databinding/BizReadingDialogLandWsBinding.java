/*
 * Binds the biz_reading_dialog_land_ws layout to typed fields. inflate builds the view tree, then
 * bind finds six required children by id and passes them, with the root cast to LinearLayout, to
 * the private constructor. A missing child ends bind with a NullPointerException that names the
 * resource, and a view of the wrong class fails with ClassCastException at its cast.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.solvilix.biz.ws.cview.IndicateFrameLayout;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.LayoutIds;

public final class BizReadingDialogLandWsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final View bgDrag;

  @NonNull
  public final IndicateFrameLayout indicator;

  @NonNull
  public final ImageView ivWordBg;

  @NonNull
  public final ViewPager2 vpWsContainer;

  @NonNull
  public final TabLayout wsTabLayout;

  private BizReadingDialogLandWsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull View bgDrag, @NonNull IndicateFrameLayout indicator,
      @NonNull ImageView ivWordBg, @NonNull ViewPager2 vpWsContainer,
      @NonNull TabLayout wsTabLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bgDrag = bgDrag;
    this.indicator = indicator;
    this.ivWordBg = ivWordBg;
    this.vpWsContainer = vpWsContainer;
    this.wsTabLayout = wsTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogLandWsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the child that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path and skips construction.
    // Lookups run in the order shown, so if several children are missing, only the first one in
    // this order is reported.
    missingId: {
      id = ViewIds.action_bar;
      FrameLayout actionBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.bg_drag;
      View bgDrag = ViewBindings.findChildViewById(rootView, id);
      if (bgDrag == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      IndicateFrameLayout indicator = (IndicateFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.iv_word_bg;
      ImageView ivWordBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWordBg == null) {
        break missingId;
      }

      id = ViewIds.vp_ws_container;
      ViewPager2 vpWsContainer = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpWsContainer == null) {
        break missingId;
      }

      id = ViewIds.ws_tab_layout;
      TabLayout wsTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (wsTabLayout == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new BizReadingDialogLandWsBinding((LinearLayout) rootView, actionBar, bgDrag,
          indicator, ivWordBg, vpWsContainer, wsTabLayout);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogLandWsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogLandWsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that a non-null parent only supplies layout params;
    // attaching happens separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_land_ws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
