/*
 * Binds the popupwindow_audio_speed_choose layout, a LinearLayout holding three TextViews with the
 * ids tv_speed_0_8x, tv_speed_1_0x and tv_speed_1_3x. Both inflate overloads route through bind,
 * which finds the three views by id in that order. If any is absent, bind throws a
 * NullPointerException naming it, so a returned binding always has all three fields set.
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

public final class PopupwindowAudioSpeedChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpeed08x;

  @NonNull
  public final TextView tvSpeed10x;

  @NonNull
  public final TextView tvSpeed13x;

  private PopupwindowAudioSpeedChooseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpeed08x, @NonNull TextView tvSpeed10x, @NonNull TextView tvSpeed13x) {
    this.rootView = rootView;
    this.tvSpeed08x = tvSpeed08x;
    this.tvSpeed10x = tvSpeed10x;
    this.tvSpeed13x = tvSpeed13x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowAudioSpeedChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowAudioSpeedChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params. It is attached
    // afterwards through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_audio_speed_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowAudioSpeedChooseBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Each step records its id before searching, so a break leaves id on the first absent view.
    // For example, if tv_speed_1_0x is missing, tv_speed_1_3x is never looked up and the message
    // names tv_speed_1_0x.
    missingId: {
      id = R.id.tv_speed_0_8x;
      TextView tvSpeed08x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed08x == null) {
        break missingId;
      }

      id = R.id.tv_speed_1_0x;
      TextView tvSpeed10x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed10x == null) {
        break missingId;
      }

      id = R.id.tv_speed_1_3x;
      TextView tvSpeed13x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed13x == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Otherwise it throws a
      // ClassCastException after all three lookups have already succeeded.
      return new PopupwindowAudioSpeedChooseBinding((LinearLayout) rootView, tvSpeed08x, tvSpeed10x,
          tvSpeed13x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
