/*
 * Inflates dialog_notification_time_picker and binds its two WheelPicker views, hour and minute,
 * and the save TextView under a LinearLayout root. inflate leads to bind, which checks the three
 * ids in order and builds the binding only when all of them are found.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.setting.notification.view.WheelPicker;

public final class DialogNotificationTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelPicker hour;

  @NonNull
  public final WheelPicker minute;

  @NonNull
  public final TextView save;

  /**
   * Private. hour and minute share a type, so swapping them here or in the call in bind would
   * compile and quietly exchange the two pickers.
   */
  private DialogNotificationTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelPicker hour, @NonNull WheelPicker minute, @NonNull TextView save) {
    this.rootView = rootView;
    this.hour = hour;
    this.minute = minute;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view stays the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_notification_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationTimePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id tracks the current lookup, so if both minute and save are missing, the message names
    // minute. The LinearLayout cast runs only after all three lookups succeed.
    missingId: {
      id = R.id.hour;
      WheelPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      WheelPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new DialogNotificationTimePickerBinding((LinearLayout) rootView, hour, minute, save);
    }
    // Turns the failed id into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
