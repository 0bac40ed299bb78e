/*
 * Binds the speed selection popup layout: a LinearLayout root holding three required TextViews,
 * tvSpeed08x, tvSpeed10x and tvSpeed12x. inflate builds the view and passes it to bind, which
 * looks up the three in that order and throws for the first missing one.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutAudioSpeedSelectPopupWindowBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpeed08x;

  @NonNull
  public final TextView tvSpeed10x;

  @NonNull
  public final TextView tvSpeed12x;

  private BizReadingLayoutAudioSpeedSelectPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpeed08x, @NonNull TextView tvSpeed10x, @NonNull TextView tvSpeed12x) {
    this.rootView = rootView;
    this.tvSpeed08x = tvSpeed08x;
    this.tvSpeed10x = tvSpeed10x;
    this.tvSpeed12x = tvSpeed12x;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutAudioSpeedSelectPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutAudioSpeedSelectPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_audio_speed_select_popup_window, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutAudioSpeedSelectPopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.tv_speed_0_8x;
      // findChildViewById looks only below the root, so the root's own id is never matched.
      TextView tvSpeed08x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed08x == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_1_0x;
      TextView tvSpeed10x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed10x == null) {
        break missingId;
      }

      id = ViewIds.tv_speed_1_2x;
      TextView tvSpeed12x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed12x == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children are found. A root of another
      // class then fails with ClassCastException instead of the missing-id message.
      return new BizReadingLayoutAudioSpeedSelectPopupWindowBinding((LinearLayout) rootView,
          tvSpeed08x, tvSpeed10x, tvSpeed12x);
    }
    // Example: if tv_speed_0_8x exists but tv_speed_1_0x does not, the second lookup breaks with
    // id equal to ViewIds.tv_speed_1_0x. tv_speed_1_2x is then never checked, and the message
    // names tv_speed_1_0x.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
