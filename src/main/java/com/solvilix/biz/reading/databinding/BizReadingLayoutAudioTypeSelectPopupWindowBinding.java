/*
 * Binds the audio-type popup layout: a LinearLayout root with two required TextViews,
 * tvTypePodcast and tvTypeRaw. inflate builds the view and hands it to bind, which looks both up
 * by id, podcast first, and throws naming the first one missing.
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

public final class BizReadingLayoutAudioTypeSelectPopupWindowBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTypePodcast;

  @NonNull
  public final TextView tvTypeRaw;

  private BizReadingLayoutAudioTypeSelectPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTypePodcast, @NonNull TextView tvTypeRaw) {
    this.rootView = rootView;
    this.tvTypePodcast = tvTypePodcast;
    this.tvTypeRaw = tvTypeRaw;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutAudioTypeSelectPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutAudioTypeSelectPopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root. With attachToParent true, the parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_audio_type_select_popup_window, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutAudioTypeSelectPopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.tv_type_podcast;
      // findChildViewById returns null when no descendant of the root carries the id, which sends
      // control to the throw after the block.
      TextView tvTypePodcast = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePodcast == null) {
        break missingId;
      }

      id = ViewIds.tv_type_raw;
      TextView tvTypeRaw = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRaw == null) {
        break missingId;
      }

      return new BizReadingLayoutAudioTypeSelectPopupWindowBinding((LinearLayout) rootView,
          tvTypePodcast, tvTypeRaw);
    }
    // Example: with both views missing, the podcast lookup breaks first, so id is
    // ViewIds.tv_type_podcast and the raw view is never looked up. getResourceName supplies a name
    // of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
