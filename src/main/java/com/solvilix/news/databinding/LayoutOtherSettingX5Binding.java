/*
 * Binds the X5 settings section, a LinearLayout root containing one required SwitchCompat. The
 * root doubles as x5Container, so getRoot and x5Container return the same object. bind performs
 * only one id lookup before building the holder.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutOtherSettingX5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat x5CompatSwitch;

  /**
   * This is the same instance as rootView; bind assigns it from the root itself, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout x5Container;

  private LayoutOtherSettingX5Binding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat x5CompatSwitch, @NonNull LinearLayout x5Container) {
    this.rootView = rootView;
    this.x5CompatSwitch = x5CompatSwitch;
    this.x5Container = x5Container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherSettingX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherSettingX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so parent only supplies layout params. A requested
    // attach happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_other_setting_x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherSettingX5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.x5_compat_switch;
      SwitchCompat x5CompatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (x5CompatSwitch == null) {
        break missingId;
      }

      // The root is the container, so no lookup can fail here; a root that is not a LinearLayout
      // throws ClassCastException instead.
      LinearLayout x5Container = (LinearLayout) rootView;

      return new LayoutOtherSettingX5Binding((LinearLayout) rootView, x5CompatSwitch,
          x5Container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
