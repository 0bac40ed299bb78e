/*
 * Binds the video controller layout. Its GestureFrameLayout root holds control and play
 * containers, a full-screen check box, a pause image, a seek bar and a timeline indicator. inflate
 * builds the tree detached and attaches it itself when asked, then bind resolves six child IDs in
 * order and raises a NullPointerException naming the first one missing. toolsMediaExoControlRoot
 * is the root itself, so reaching it through that field or through getRoot gives the same object.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.solvilix.news.R;
import com.solvilix.tools.media.widget.controller.GestureFrameLayout;
import com.solvilix.tools.media.widget.controller.TimelineIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasVideoControllerBinding implements ViewBinding {
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final FrameLayout toolsMediaExoControlContainer;

  @NonNull
  public final GestureFrameLayout toolsMediaExoControlRoot;

  @NonNull
  public final CheckBox toolsMediaExoFullScreen;

  @NonNull
  public final ImageView toolsMediaExoPause;

  @NonNull
  public final FrameLayout toolsMediaExoPlayContainer;

  @NonNull
  public final AppCompatSeekBar toolsMediaExoProgress;

  @NonNull
  public final TimelineIndicator toolsMediaExoTimeline;

  private LayoutTexasVideoControllerBinding(@NonNull GestureFrameLayout rootView,
      @NonNull FrameLayout toolsMediaExoControlContainer,
      @NonNull GestureFrameLayout toolsMediaExoControlRoot,
      @NonNull CheckBox toolsMediaExoFullScreen, @NonNull ImageView toolsMediaExoPause,
      @NonNull FrameLayout toolsMediaExoPlayContainer,
      @NonNull AppCompatSeekBar toolsMediaExoProgress,
      @NonNull TimelineIndicator toolsMediaExoTimeline) {
    this.rootView = rootView;
    this.toolsMediaExoControlContainer = toolsMediaExoControlContainer;
    this.toolsMediaExoControlRoot = toolsMediaExoControlRoot;
    this.toolsMediaExoFullScreen = toolsMediaExoFullScreen;
    this.toolsMediaExoPause = toolsMediaExoPause;
    this.toolsMediaExoPlayContainer = toolsMediaExoPlayContainer;
    this.toolsMediaExoProgress = toolsMediaExoProgress;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only shapes the root's layout params. The manual
    // addView that follows requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_texas_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasVideoControllerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is reassigned before every lookup, so breaking out leaves it naming the
    // view that was not found.
    missingId: {
      id = R.id.tools_media_exo_control_container;
      FrameLayout toolsMediaExoControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoControlContainer == null) {
        break missingId;
      }

      // The control root is the inflated root, cast rather than looked up. A root that is not a
      // GestureFrameLayout throws ClassCastException here, after the control container was found
      // but before the remaining lookups.
      GestureFrameLayout toolsMediaExoControlRoot = (GestureFrameLayout) rootView;

      // Lookup order decides which ID the error names when several are missing. For example, with
      // both the pause image and the progress bar absent, the message names only the pause ID,
      // because the progress lookup never runs.
      id = R.id.tools_media_exo_full_screen;
      CheckBox toolsMediaExoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoFullScreen == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_pause;
      ImageView toolsMediaExoPause = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPause == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_play_container;
      FrameLayout toolsMediaExoPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoPlayContainer == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_progress;
      AppCompatSeekBar toolsMediaExoProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoProgress == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_timeline;
      // The lookup is typed by the field, so a view with this ID but another class fails with
      // ClassCastException instead of the missing-ID message.
      TimelineIndicator toolsMediaExoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      return new LayoutTexasVideoControllerBinding((GestureFrameLayout) rootView,
          toolsMediaExoControlContainer, toolsMediaExoControlRoot, toolsMediaExoFullScreen,
          toolsMediaExoPause, toolsMediaExoPlayContainer, toolsMediaExoProgress,
          toolsMediaExoTimeline);
    }
    // The int ID is resolved to its resource name so the message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
