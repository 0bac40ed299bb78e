/*
 * Binds the layout_item_night_mode_setting layout, a ConstraintLayout root holding a divider view
 * and two TextViews, id_setting_tv_info and id_setting_tv_label. inflate builds the tree and
 * passes its root to bind. bind looks up the divider, info and label in that order and returns a
 * binding only when all three are present. Otherwise it throws naming the first id it could not
 * find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutItemNightModeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the layout may use any view class for the id_setting_divider id.
   */
  @NonNull
  public final View idSettingDivider;

  @NonNull
  public final TextView idSettingTvInfo;

  @NonNull
  public final TextView idSettingTvLabel;

  /**
   * Only bind calls this, after all three lookups succeed, so the fields are never null.
   */
  private LayoutItemNightModeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View idSettingDivider, @NonNull TextView idSettingTvInfo,
      @NonNull TextView idSettingTvLabel) {
    this.rootView = rootView;
    this.idSettingDivider = idSettingDivider;
    this.idSettingTvInfo = idSettingTvInfo;
    this.idSettingTvLabel = idSettingTvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNightModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemNightModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the root is added to parent below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_night_mode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNightModeSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.id_setting_divider;
      View idSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (idSettingDivider == null) {
        break missingId;
      }

      id = R.id.id_setting_tv_info;
      TextView idSettingTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (idSettingTvInfo == null) {
        break missingId;
      }

      // Checked last, so if both the info and label ids are missing, the error names
      // id_setting_tv_info.
      id = R.id.id_setting_tv_label;
      TextView idSettingTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (idSettingTvLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutItemNightModeSettingBinding((ConstraintLayout) rootView, idSettingDivider,
          idSettingTvInfo, idSettingTvLabel);
    }
    // id still holds the lookup that failed, so the message names exactly the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
