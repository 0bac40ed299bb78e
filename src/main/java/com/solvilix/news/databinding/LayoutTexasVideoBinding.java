/*
 * Binds the video card layout. Its CardView root holds a video container, a controller, curtain
 * and subtitle overlays, an image and the video view, most of them widgets from the media tools
 * package. inflate builds the tree without attaching it, adds it to the parent only when asked,
 * and passes it to bind. bind resolves six children by ID in a fixed order and throws a
 * NullPointerException naming the first one missing. containerVideoSmall is not looked up; it is
 * the root card itself.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout containerVideo;

  @NonNull
  public final CardView containerVideoSmall;

  @NonNull
  public final ControllerView controller;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final ImageView videoImg;

  @NonNull
  public final VideoView videoView;

  private LayoutTexasVideoBinding(@NonNull CardView rootView,
      @NonNull FrameLayout containerVideo, @NonNull CardView containerVideoSmall,
      @NonNull ControllerView controller, @NonNull CurtainView curtainView,
      @NonNull SubtitleView subtitleView, @NonNull ImageView videoImg,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.containerVideo = containerVideo;
    this.containerVideoSmall = containerVideoSmall;
    this.controller = controller;
    this.curtainView = curtainView;
    this.subtitleView = subtitleView;
    this.videoImg = videoImg;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attaching is left to the
    // next step. attachToParent set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_texas_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasVideoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each check that fails breaks here with id still set to the ID just searched,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.container_video;
      FrameLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }

      // containerVideoSmall aliases the root, so the field and getRoot return the same CardView. A
      // root of another type fails here with ClassCastException before the controller lookup runs.
      CardView containerVideoSmall = (CardView) rootView;

      id = R.id.controller;
      ControllerView controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.curtain_view;
      CurtainView curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.video_img;
      ImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Each lookup is typed by its field, so a view that has this ID but a different class fails
      // with ClassCastException rather than the missing-ID error.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutTexasVideoBinding((CardView) rootView, containerVideo, containerVideoSmall,
          controller, curtainView, subtitleView, videoImg, videoView);
    }
    // getResourceName maps the failed int ID to a package:type/name string, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
