/*
 * Gives typed access to the layout_settings_auto_checkin_item layout: a LinearLayout root holding
 * a SwitchCompat and its label text view. inflate builds the tree and passes its root to bind,
 * which checks id_setting_switch and then id_setting_tv_label. bind builds the object only when
 * both exist, and otherwise throws with the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutSettingsAutoCheckinItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toggle control; checked first, so its absence is reported before the label's.
   */
  @NonNull
  public final SwitchCompat idSettingSwitch;

  /**
   * Text view matched by id_setting_tv_label; bind looks it up after the switch.
   */
  @NonNull
  public final TextView idSettingTvLabel;

  private LayoutSettingsAutoCheckinItemBinding(@NonNull LinearLayout rootView,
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
  public static LayoutSettingsAutoCheckinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsAutoCheckinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the new root as the view bind searches, even when the caller
    // wants it attached.
    View root = inflater.inflate(R.layout.layout_settings_auto_checkin_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsAutoCheckinItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the switch exists but the label does not, id is R.id.id_setting_tv_label at the break, so
    // the message names the label.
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

      // Assumes a LinearLayout root; another root type fails this cast after both children are
      // found.
      return new LayoutSettingsAutoCheckinItemBinding((LinearLayout) rootView, idSettingSwitch,
          idSettingTvLabel);
    }
    // Reached only through a break; the resource name makes the missing view identifiable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
