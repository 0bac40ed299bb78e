/*
 * Wraps an inflated settings row layout, a LinearLayout root holding a SwitchCompat and a label
 * TextView, so callers get typed references instead of repeated lookups. Callers either inflate,
 * which builds the view tree and then delegates to bind, or call bind directly on a tree they
 * already have. bind checks that both children exist before the private constructor stores them.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSettingsOneArticleCheckinItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat idSettingSwitch;

  @NonNull
  public final TextView idSettingTvLabel;

  private LayoutSettingsOneArticleCheckinItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat idSettingSwitch, @NonNull TextView idSettingTvLabel) {
    this.rootView = rootView;
    this.idSettingSwitch = idSettingSwitch;
    this.idSettingTvLabel = idSettingTvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsOneArticleCheckinItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsOneArticleCheckinItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; the addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_settings_one_article_checkin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsOneArticleCheckinItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call; id always holds
    // the last id tried, so with the switch present and the label absent the message names
    // id_setting_tv_label.
    missingId: {
      id = R.id.id_setting_switch;
      SwitchCompat idSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (idSettingSwitch == null) {
        break missingId;
      }

      id = R.id.id_setting_tv_label;
      TextView idSettingTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (idSettingTvLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even after
      // both lookups succeed.
      return new LayoutSettingsOneArticleCheckinItemBinding((LinearLayout) rootView, idSettingSwitch,
          idSettingTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
