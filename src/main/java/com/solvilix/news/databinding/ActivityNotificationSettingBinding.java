/*
 * Wraps the views of activity_notification_setting, a NestedScrollView root holding two switch and
 * time-pad pairs with their containers. The inflate overloads build the tree from the layout
 * resource and hand its root to bind, which looks up the nine children by id in a fixed order.
 * bind either returns a binding with every reference set or throws naming the first id it could
 * not find. The private constructor makes bind the only source of instances.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView checkinSwitch;

  @NonNull
  public final TextView checkinTimePad;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerCheckin;

  @NonNull
  public final LinearLayout containerCheckinTime;

  @NonNull
  public final LinearLayout containerWechat;

  @NonNull
  public final LinearLayout containerWechatTime;

  @NonNull
  public final ImageView wechatSwitch;

  @NonNull
  public final TextView wechatTimePad;

  private ActivityNotificationSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView checkinSwitch, @NonNull TextView checkinTimePad,
      @NonNull LinearLayout container, @NonNull LinearLayout containerCheckin,
      @NonNull LinearLayout containerCheckinTime, @NonNull LinearLayout containerWechat,
      @NonNull LinearLayout containerWechatTime, @NonNull ImageView wechatSwitch,
      @NonNull TextView wechatTimePad) {
    this.rootView = rootView;
    this.checkinSwitch = checkinSwitch;
    this.checkinTimePad = checkinTimePad;
    this.container = container;
    this.containerCheckin = containerCheckin;
    this.containerCheckinTime = containerCheckinTime;
    this.containerWechat = containerWechat;
    this.containerWechatTime = containerWechatTime;
    this.wechatSwitch = wechatSwitch;
    this.wechatTimePad = wechatTimePad;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from its XML here; whoever adds getRoot
    // to a parent later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only shapes the root's layout params and
    // the returned view stays the layout's own root. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, so with both checkin_time_pad and
    // wechat_switch absent only checkin_time_pad is reported.
    missingId: {
      id = R.id.checkin_switch;
      // findChildViewById searches the root's descendants, not the root itself; a view of another
      // class under this id throws ClassCastException on assignment instead of breaking.
      ImageView checkinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (checkinSwitch == null) {
        break missingId;
      }

      id = R.id.checkin_time_pad;
      TextView checkinTimePad = ViewBindings.findChildViewById(rootView, id);
      if (checkinTimePad == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_checkin;
      LinearLayout containerCheckin = ViewBindings.findChildViewById(rootView, id);
      if (containerCheckin == null) {
        break missingId;
      }

      id = R.id.container_checkin_time;
      LinearLayout containerCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (containerCheckinTime == null) {
        break missingId;
      }

      id = R.id.container_wechat;
      LinearLayout containerWechat = ViewBindings.findChildViewById(rootView, id);
      if (containerWechat == null) {
        break missingId;
      }

      id = R.id.container_wechat_time;
      LinearLayout containerWechatTime = ViewBindings.findChildViewById(rootView, id);
      if (containerWechatTime == null) {
        break missingId;
      }

      id = R.id.wechat_switch;
      ImageView wechatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wechatSwitch == null) {
        break missingId;
      }

      id = R.id.wechat_time_pad;
      TextView wechatTimePad = ViewBindings.findChildViewById(rootView, id);
      if (wechatTimePad == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView, for example when bind is
      // given the root of another layout.
      return new ActivityNotificationSettingBinding((NestedScrollView) rootView, checkinSwitch,
          checkinTimePad, container, containerCheckin, containerCheckinTime, containerWechat,
          containerWechatTime, wechatSwitch, wechatTimePad);
    }
    // getResourceName yields the package:type/entry form, so a missing checkin_switch gives a
    // message ending in id/checkin_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
