/*
 * Binds the layout_audio_type_select_popup_window layout, whose LinearLayout root holds two
 * TextViews found by id. inflate builds the view tree and hands its root to bind. bind fetches
 * both children in order and throws a NullPointerException naming the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutAudioTypeSelectPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTypePodcast;

  @NonNull
  public final TextView tvTypeRaw;

  private LayoutAudioTypeSelectPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTypePodcast, @NonNull TextView tvTypeRaw) {
    this.rootView = rootView;
    this.tvTypePodcast = tvTypePodcast;
    this.tvTypeRaw = tvTypeRaw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioTypeSelectPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioTypeSelectPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false, and the attach step
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_audio_type_select_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioTypeSelectPopupWindowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // A break from any failed lookup skips the return and falls through to the throw.
    missingId: {
      id = R.id.tv_type_podcast;
      // The generic return type is inferred as TextView, so a view of another class under this id
      // fails with ClassCastException.
      TextView tvTypePodcast = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePodcast == null) {
        break missingId;
      }

      // This runs only after the podcast lookup succeeded, so a layout missing both ids reports
      // tv_type_podcast.
      id = R.id.tv_type_raw;
      TextView tvTypeRaw = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRaw == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new LayoutAudioTypeSelectPopupWindowBinding((LinearLayout) rootView, tvTypePodcast,
          tvTypeRaw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
