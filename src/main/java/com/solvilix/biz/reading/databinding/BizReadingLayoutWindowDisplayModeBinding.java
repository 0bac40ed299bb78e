/*
 * Binds the views of a display mode panel layout to typed fields. The fields fall into three
 * groups named Day, Night and Skin, and each group has a check image, icon, label, option
 * container and swatch. inflate inflates the layout resource and hands its root to bind. bind
 * looks up each child by id in a fixed order, throws a NullPointerException naming the first
 * absent one, and calls the private constructor only when every lookup succeeds. The root itself
 * must be a LinearLayout, and it fills both the private root and displayModePanelRoot.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWindowDisplayModeBinding implements ViewBinding {
  /**
   * Same object as displayModePanelRoot, because both come from the root view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires all five views of every group. Adding or renaming a view in one group of the
   * layout means matching its id here, or bind throws.
   */
  @NonNull
  public final AppCompatImageView displayModeCheckDay;

  @NonNull
  public final AppCompatImageView displayModeCheckNight;

  @NonNull
  public final AppCompatImageView displayModeCheckSkin;

  @NonNull
  public final AppCompatImageView displayModeIconDay;

  @NonNull
  public final AppCompatImageView displayModeIconNight;

  @NonNull
  public final AppCompatImageView displayModeIconSkin;

  @NonNull
  public final TextView displayModeLabelDay;

  @NonNull
  public final TextView displayModeLabelNight;

  @NonNull
  public final TextView displayModeLabelSkin;

  @NonNull
  public final LinearLayout displayModeOptDay;

  @NonNull
  public final LinearLayout displayModeOptNight;

  @NonNull
  public final LinearLayout displayModeOptSkin;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so it always refers to
   * the object getRoot returns.
   */
  @NonNull
  public final LinearLayout displayModePanelRoot;

  @NonNull
  public final FrameLayout displayModeSwatchDay;

  @NonNull
  public final FrameLayout displayModeSwatchNight;

  @NonNull
  public final FrameLayout displayModeSwatchSkin;

  /**
   * Private, so only bind creates instances, after each child has been found. The root arrives
   * twice, once as rootView and once as displayModePanelRoot.
   */
  private BizReadingLayoutWindowDisplayModeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView displayModeCheckDay,
      @NonNull AppCompatImageView displayModeCheckNight,
      @NonNull AppCompatImageView displayModeCheckSkin,
      @NonNull AppCompatImageView displayModeIconDay,
      @NonNull AppCompatImageView displayModeIconNight,
      @NonNull AppCompatImageView displayModeIconSkin, @NonNull TextView displayModeLabelDay,
      @NonNull TextView displayModeLabelNight, @NonNull TextView displayModeLabelSkin,
      @NonNull LinearLayout displayModeOptDay, @NonNull LinearLayout displayModeOptNight,
      @NonNull LinearLayout displayModeOptSkin, @NonNull LinearLayout displayModePanelRoot,
      @NonNull FrameLayout displayModeSwatchDay, @NonNull FrameLayout displayModeSwatchNight,
      @NonNull FrameLayout displayModeSwatchSkin) {
    this.rootView = rootView;
    this.displayModeCheckDay = displayModeCheckDay;
    this.displayModeCheckNight = displayModeCheckNight;
    this.displayModeCheckSkin = displayModeCheckSkin;
    this.displayModeIconDay = displayModeIconDay;
    this.displayModeIconNight = displayModeIconNight;
    this.displayModeIconSkin = displayModeIconSkin;
    this.displayModeLabelDay = displayModeLabelDay;
    this.displayModeLabelNight = displayModeLabelNight;
    this.displayModeLabelSkin = displayModeLabelSkin;
    this.displayModeOptDay = displayModeOptDay;
    this.displayModeOptNight = displayModeOptNight;
    this.displayModeOptSkin = displayModeOptSkin;
    this.displayModePanelRoot = displayModePanelRoot;
    this.displayModeSwatchDay = displayModeSwatchDay;
    this.displayModeSwatchNight = displayModeSwatchNight;
    this.displayModeSwatchSkin = displayModeSwatchSkin;
  }

  /**
   * Narrows the return type from View to LinearLayout, which the ViewBinding interface allows as a
   * covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWindowDisplayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params, and the caller
    // must attach the returned root itself.
    return BizReadingLayoutWindowDisplayModeBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWindowDisplayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, while false keeps the
    // returned view as the inflated root that bind expects.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_window_display_mode, parent, false);
    // attachToParent true requires a non-null parent, because parent is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return BizReadingLayoutWindowDisplayModeBinding.bind(root);
  }

  @NonNull
  public static BizReadingLayoutWindowDisplayModeBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was not found.
    // For example, if display_mode_icon_night is absent, the three check lookups and the day icon
    // succeed, id then equals ViewIds.display_mode_icon_night, and the break sends that id to the
    // message below.
    missingId: {
      id = ViewIds.display_mode_check_day;
      // findChildViewById searches only descendants of the root. A view with a matching id but an
      // incompatible class throws a ClassCastException when it is assigned.
      AppCompatImageView displayModeCheckDay = ViewBindings.findChildViewById(rootView, id);
      if (displayModeCheckDay == null) {
        break missingId;
      }

      id = ViewIds.display_mode_check_night;
      AppCompatImageView displayModeCheckNight = ViewBindings.findChildViewById(rootView, id);
      if (displayModeCheckNight == null) {
        break missingId;
      }

      id = ViewIds.display_mode_check_skin;
      AppCompatImageView displayModeCheckSkin = ViewBindings.findChildViewById(rootView, id);
      if (displayModeCheckSkin == null) {
        break missingId;
      }

      id = ViewIds.display_mode_icon_day;
      AppCompatImageView displayModeIconDay = ViewBindings.findChildViewById(rootView, id);
      if (displayModeIconDay == null) {
        break missingId;
      }

      id = ViewIds.display_mode_icon_night;
      AppCompatImageView displayModeIconNight = ViewBindings.findChildViewById(rootView, id);
      if (displayModeIconNight == null) {
        break missingId;
      }

      id = ViewIds.display_mode_icon_skin;
      AppCompatImageView displayModeIconSkin = ViewBindings.findChildViewById(rootView, id);
      if (displayModeIconSkin == null) {
        break missingId;
      }

      id = ViewIds.display_mode_label_day;
      TextView displayModeLabelDay = ViewBindings.findChildViewById(rootView, id);
      if (displayModeLabelDay == null) {
        break missingId;
      }

      id = ViewIds.display_mode_label_night;
      TextView displayModeLabelNight = ViewBindings.findChildViewById(rootView, id);
      if (displayModeLabelNight == null) {
        break missingId;
      }

      id = ViewIds.display_mode_label_skin;
      TextView displayModeLabelSkin = ViewBindings.findChildViewById(rootView, id);
      if (displayModeLabelSkin == null) {
        break missingId;
      }

      id = ViewIds.display_mode_opt_day;
      LinearLayout displayModeOptDay = ViewBindings.findChildViewById(rootView, id);
      if (displayModeOptDay == null) {
        break missingId;
      }

      id = ViewIds.display_mode_opt_night;
      LinearLayout displayModeOptNight = ViewBindings.findChildViewById(rootView, id);
      if (displayModeOptNight == null) {
        break missingId;
      }

      id = ViewIds.display_mode_opt_skin;
      LinearLayout displayModeOptSkin = ViewBindings.findChildViewById(rootView, id);
      if (displayModeOptSkin == null) {
        break missingId;
      }

      // The panel root comes from a cast, not a lookup, because findChildViewById never checks the
      // root itself. The cast runs before the swatch lookups, so a root that is not a LinearLayout
      // throws a ClassCastException here before those lookups are tried.
      LinearLayout displayModePanelRoot = (LinearLayout) rootView;

      id = ViewIds.display_mode_swatch_day;
      FrameLayout displayModeSwatchDay = ViewBindings.findChildViewById(rootView, id);
      if (displayModeSwatchDay == null) {
        break missingId;
      }

      id = ViewIds.display_mode_swatch_night;
      FrameLayout displayModeSwatchNight = ViewBindings.findChildViewById(rootView, id);
      if (displayModeSwatchNight == null) {
        break missingId;
      }

      id = ViewIds.display_mode_swatch_skin;
      FrameLayout displayModeSwatchSkin = ViewBindings.findChildViewById(rootView, id);
      if (displayModeSwatchSkin == null) {
        break missingId;
      }

      // Reached only after all 15 child lookups succeed. The same root object is passed as both
      // rootView and displayModePanelRoot.
      return new BizReadingLayoutWindowDisplayModeBinding((LinearLayout) rootView,
          displayModeCheckDay, displayModeCheckNight, displayModeCheckSkin, displayModeIconDay,
          displayModeIconNight, displayModeIconSkin, displayModeLabelDay, displayModeLabelNight,
          displayModeLabelSkin, displayModeOptDay, displayModeOptNight, displayModeOptSkin,
          displayModePanelRoot, displayModeSwatchDay, displayModeSwatchNight, displayModeSwatchSkin);
    }
    // getResourceName turns the numeric id into its package:type/name string, so the message names
    // the resource rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so no partial binding is ever returned and callers must
    // catch that type to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
