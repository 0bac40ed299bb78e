/*
 * Binds the activity_learning_settings layout to nineteen child views plus its root: eight row
 * containers, five SwitchCompat toggles and six TextViews. The root is an IndicatorWrapper and is
 * exposed twice, through getRoot and through the indicator field. inflate builds the layout and
 * passes the root to bind. bind looks up each child in field order and either returns a fully
 * populated binding or throws, naming the first missing id, so no field is ever left null.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLearningSettingsBinding implements ViewBinding {
  /**
   * Same object as indicator; both come from casting the view passed to bind.
   */
  @NonNull
  private final IndicatorWrapper rootView;

  /**
   * Not looked up by id: bind casts the root itself, so the layout's root element must be an
   * IndicatorWrapper or bind throws a ClassCastException before any lookup runs.
   */
  @NonNull
  public final IndicatorWrapper indicator;

  /**
   * The only row container typed as FrameLayout, while the other seven are LinearLayout. Changing
   * the element type of any of them in the layout breaks the matching cast in bind.
   */
  @NonNull
  public final FrameLayout layoutLearningSettingsAiDefn;

  @NonNull
  public final LinearLayout layoutLearningSettingsAutoAdd;

  @NonNull
  public final LinearLayout layoutLearningSettingsAutoPlay;

  @NonNull
  public final LinearLayout layoutLearningSettingsCollins;

  @NonNull
  public final LinearLayout layoutLearningSettingsCurrentDefn;

  @NonNull
  public final LinearLayout layoutLearningSettingsCurrentLevel;

  @NonNull
  public final LinearLayout layoutLearningSettingsCurrentPron;

  @NonNull
  public final LinearLayout layoutLearningSettingsTexasDebug;

  /**
   * Each toggle is a separate view from its row container and is found by its own id, so a row
   * that exists without its switch still makes bind fail.
   */
  @NonNull
  public final SwitchCompat toggleLearningSettingsAiDefn;

  @NonNull
  public final SwitchCompat toggleLearningSettingsAutoAdd;

  @NonNull
  public final SwitchCompat toggleLearningSettingsAutoPlay;

  @NonNull
  public final SwitchCompat toggleLearningSettingsCollins;

  @NonNull
  public final SwitchCompat toggleLearningSettingsTexasDebug;

  /**
   * tvAiDefn and tvLearningSettingsAiDefnTip are two distinct required views with different ids,
   * and removing either one from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvAiDefn;

  @NonNull
  public final TextView tvLearningSettingsAiDefnTip;

  @NonNull
  public final TextView tvLearningSettingsCollins;

  @NonNull
  public final TextView tvLearningSettingsCurrentDefn;

  @NonNull
  public final TextView tvLearningSettingsCurrentLevel;

  @NonNull
  public final TextView tvLearningSettingsCurrentPron;

  /**
   * Parameters follow the field order exactly. Because many of them share a type, two swapped
   * arguments of the same type would still compile but store the wrong views.
   */
  private ActivityLearningSettingsBinding(@NonNull IndicatorWrapper rootView,
      @NonNull IndicatorWrapper indicator, @NonNull FrameLayout layoutLearningSettingsAiDefn,
      @NonNull LinearLayout layoutLearningSettingsAutoAdd,
      @NonNull LinearLayout layoutLearningSettingsAutoPlay,
      @NonNull LinearLayout layoutLearningSettingsCollins,
      @NonNull LinearLayout layoutLearningSettingsCurrentDefn,
      @NonNull LinearLayout layoutLearningSettingsCurrentLevel,
      @NonNull LinearLayout layoutLearningSettingsCurrentPron,
      @NonNull LinearLayout layoutLearningSettingsTexasDebug,
      @NonNull SwitchCompat toggleLearningSettingsAiDefn,
      @NonNull SwitchCompat toggleLearningSettingsAutoAdd,
      @NonNull SwitchCompat toggleLearningSettingsAutoPlay,
      @NonNull SwitchCompat toggleLearningSettingsCollins,
      @NonNull SwitchCompat toggleLearningSettingsTexasDebug, @NonNull TextView tvAiDefn,
      @NonNull TextView tvLearningSettingsAiDefnTip,
      @NonNull TextView tvLearningSettingsCollins,
      @NonNull TextView tvLearningSettingsCurrentDefn,
      @NonNull TextView tvLearningSettingsCurrentLevel,
      @NonNull TextView tvLearningSettingsCurrentPron) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.layoutLearningSettingsAiDefn = layoutLearningSettingsAiDefn;
    this.layoutLearningSettingsAutoAdd = layoutLearningSettingsAutoAdd;
    this.layoutLearningSettingsAutoPlay = layoutLearningSettingsAutoPlay;
    this.layoutLearningSettingsCollins = layoutLearningSettingsCollins;
    this.layoutLearningSettingsCurrentDefn = layoutLearningSettingsCurrentDefn;
    this.layoutLearningSettingsCurrentLevel = layoutLearningSettingsCurrentLevel;
    this.layoutLearningSettingsCurrentPron = layoutLearningSettingsCurrentPron;
    this.layoutLearningSettingsTexasDebug = layoutLearningSettingsTexasDebug;
    this.toggleLearningSettingsAiDefn = toggleLearningSettingsAiDefn;
    this.toggleLearningSettingsAutoAdd = toggleLearningSettingsAutoAdd;
    this.toggleLearningSettingsAutoPlay = toggleLearningSettingsAutoPlay;
    this.toggleLearningSettingsCollins = toggleLearningSettingsCollins;
    this.toggleLearningSettingsTexasDebug = toggleLearningSettingsTexasDebug;
    this.tvAiDefn = tvAiDefn;
    this.tvLearningSettingsAiDefnTip = tvLearningSettingsAiDefnTip;
    this.tvLearningSettingsCollins = tvLearningSettingsCollins;
    this.tvLearningSettingsCurrentDefn = tvLearningSettingsCurrentDefn;
    this.tvLearningSettingsCurrentLevel = tvLearningSettingsCurrentLevel;
    this.tvLearningSettingsCurrentPron = tvLearningSettingsCurrentPron;
  }

  @Override
  @NonNull
  public IndicatorWrapper getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityLearningSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root, which bind casts to
    // IndicatorWrapper; a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_learning_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it identifies the failing view
    // for the message below.
    missingId: {
      // Taken from the root directly because findChildViewById only searches beneath the view it
      // is given and would never return the root itself.
      IndicatorWrapper indicator = (IndicatorWrapper) rootView;

      id = R.id.layout_learning_settings_ai_defn;
      // A lookup returns null when the id is absent under the root, which exits the block; a view
      // that has the id but another class throws a ClassCastException here instead.
      FrameLayout layoutLearningSettingsAiDefn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsAiDefn == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_auto_add;
      LinearLayout layoutLearningSettingsAutoAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsAutoAdd == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_auto_play;
      LinearLayout layoutLearningSettingsAutoPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsAutoPlay == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_collins;
      LinearLayout layoutLearningSettingsCollins = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsCollins == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_current_defn;
      LinearLayout layoutLearningSettingsCurrentDefn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsCurrentDefn == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_current_level;
      LinearLayout layoutLearningSettingsCurrentLevel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsCurrentLevel == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_current_pron;
      LinearLayout layoutLearningSettingsCurrentPron = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsCurrentPron == null) {
        break missingId;
      }

      id = R.id.layout_learning_settings_texas_debug;
      LinearLayout layoutLearningSettingsTexasDebug = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningSettingsTexasDebug == null) {
        break missingId;
      }

      id = R.id.toggle_learning_settings_ai_defn;
      // Switches are checked only after all eight row containers, so if both a container and a
      // switch are missing, the container's id is the one reported.
      SwitchCompat toggleLearningSettingsAiDefn = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleLearningSettingsAiDefn == null) {
        break missingId;
      }

      id = R.id.toggle_learning_settings_auto_add;
      SwitchCompat toggleLearningSettingsAutoAdd = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleLearningSettingsAutoAdd == null) {
        break missingId;
      }

      id = R.id.toggle_learning_settings_auto_play;
      SwitchCompat toggleLearningSettingsAutoPlay = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleLearningSettingsAutoPlay == null) {
        break missingId;
      }

      id = R.id.toggle_learning_settings_collins;
      SwitchCompat toggleLearningSettingsCollins = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleLearningSettingsCollins == null) {
        break missingId;
      }

      id = R.id.toggle_learning_settings_texas_debug;
      SwitchCompat toggleLearningSettingsTexasDebug = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleLearningSettingsTexasDebug == null) {
        break missingId;
      }

      // The six TextView lookups come last and run only after all thirteen earlier lookups have
      // succeeded.
      id = R.id.tv_ai_defn;
      TextView tvAiDefn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAiDefn == null) {
        break missingId;
      }

      id = R.id.tv_learning_settings_ai_defn_tip;
      TextView tvLearningSettingsAiDefnTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearningSettingsAiDefnTip == null) {
        break missingId;
      }

      id = R.id.tv_learning_settings_collins;
      TextView tvLearningSettingsCollins = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearningSettingsCollins == null) {
        break missingId;
      }

      id = R.id.tv_learning_settings_current_defn;
      TextView tvLearningSettingsCurrentDefn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearningSettingsCurrentDefn == null) {
        break missingId;
      }

      id = R.id.tv_learning_settings_current_level;
      TextView tvLearningSettingsCurrentLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearningSettingsCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tv_learning_settings_current_pron;
      TextView tvLearningSettingsCurrentPron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearningSettingsCurrentPron == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views; rootView is passed twice,
      // once as the root and once as indicator.
      return new ActivityLearningSettingsBinding((IndicatorWrapper) rootView, indicator,
          layoutLearningSettingsAiDefn, layoutLearningSettingsAutoAdd,
          layoutLearningSettingsAutoPlay, layoutLearningSettingsCollins,
          layoutLearningSettingsCurrentDefn, layoutLearningSettingsCurrentLevel,
          layoutLearningSettingsCurrentPron, layoutLearningSettingsTexasDebug,
          toggleLearningSettingsAiDefn, toggleLearningSettingsAutoAdd,
          toggleLearningSettingsAutoPlay, toggleLearningSettingsCollins,
          toggleLearningSettingsTexasDebug, tvAiDefn, tvLearningSettingsAiDefnTip,
          tvLearningSettingsCollins, tvLearningSettingsCurrentDefn,
          tvLearningSettingsCurrentLevel, tvLearningSettingsCurrentPron);
    }
    // Example: if only tv_learning_settings_current_pron is missing, eighteen lookups succeed and
    // the last one breaks out with id set to its value. The thrown message then ends with
    // "id/tv_learning_settings_current_pron".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
