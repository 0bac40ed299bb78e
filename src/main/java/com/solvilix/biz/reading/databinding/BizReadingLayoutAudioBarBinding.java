/*
 * Binds the audio bar layout: a ConstraintLayout root with ten required children. These are a
 * content-switch container with its decor image and label, previous, play and next images, an
 * AudioSeekBar, speed and hint text views, and a close image. inflate creates the view and hands
 * it to bind, which fetches each child by id in declaration order and builds the binding only when
 * all ten are present. The binding only holds references; it sets no listeners or state.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.reading.book.audio.AudioSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutAudioBarBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleAudioPlayerContentSwitch;

  @NonNull
  public final AppCompatImageView articleAudioPlayerContentSwitchDecor;

  @NonNull
  public final TextView articleAudioPlayerContentSwitchLabel;

  @NonNull
  public final AppCompatImageView articleAudioPlayerNext;

  @NonNull
  public final AppCompatImageView articleAudioPlayerPlay;

  @NonNull
  public final AppCompatImageView articleAudioPlayerPrev;

  /**
   * The layout's view with this id must be an AudioSeekBar or a subclass. Otherwise the generic
   * findChildViewById result fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AudioSeekBar articleAudioPlayerProgress;

  @NonNull
  public final TextView articleAudioPlayerSpeed;

  @NonNull
  public final TextView articleAudioPlayerVipHint;

  @NonNull
  public final AppCompatImageView articleAudioWindowClose;

  private BizReadingLayoutAudioBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleAudioPlayerContentSwitch,
      @NonNull AppCompatImageView articleAudioPlayerContentSwitchDecor,
      @NonNull TextView articleAudioPlayerContentSwitchLabel,
      @NonNull AppCompatImageView articleAudioPlayerNext,
      @NonNull AppCompatImageView articleAudioPlayerPlay,
      @NonNull AppCompatImageView articleAudioPlayerPrev,
      @NonNull AudioSeekBar articleAudioPlayerProgress, @NonNull TextView articleAudioPlayerSpeed,
      @NonNull TextView articleAudioPlayerVipHint,
      @NonNull AppCompatImageView articleAudioWindowClose) {
    this.rootView = rootView;
    this.articleAudioPlayerContentSwitch = articleAudioPlayerContentSwitch;
    this.articleAudioPlayerContentSwitchDecor = articleAudioPlayerContentSwitchDecor;
    this.articleAudioPlayerContentSwitchLabel = articleAudioPlayerContentSwitchLabel;
    this.articleAudioPlayerNext = articleAudioPlayerNext;
    this.articleAudioPlayerPlay = articleAudioPlayerPlay;
    this.articleAudioPlayerPrev = articleAudioPlayerPrev;
    this.articleAudioPlayerProgress = articleAudioPlayerProgress;
    this.articleAudioPlayerSpeed = articleAudioPlayerSpeed;
    this.articleAudioPlayerVipHint = articleAudioPlayerVipHint;
    this.articleAudioWindowClose = articleAudioWindowClose;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutAudioBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutAudioBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root, not the parent. A true attachToParent then needs a
    // non-null parent for addView, and bind must still find all ten children.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_audio_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutAudioBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The labeled block gives every lookup one shared failure path. Each null result breaks out
    // with id set to that lookup's id, and the code after the block turns it into the exception.
    missingId: {
      id = ViewIds.article_audio_player_content_switch;
      // findChildViewById skips the root view itself and returns null when no descendant has the
      // id, so each lookup here can fail on its own.
      LinearLayout articleAudioPlayerContentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerContentSwitch == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_content_switch_decor;
      // The decor and label are looked up separately from the switch container. Removing either
      // from the layout fails bind even when the container exists.
      AppCompatImageView articleAudioPlayerContentSwitchDecor = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerContentSwitchDecor == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_content_switch_label;
      TextView articleAudioPlayerContentSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerContentSwitchLabel == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_next;
      AppCompatImageView articleAudioPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerNext == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_play;
      AppCompatImageView articleAudioPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerPlay == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_prev;
      AppCompatImageView articleAudioPlayerPrev = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerPrev == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_progress;
      AudioSeekBar articleAudioPlayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerProgress == null) {
        break missingId;
      }

      id = ViewIds.article_audio_player_speed;
      TextView articleAudioPlayerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerSpeed == null) {
        break missingId;
      }

      // Like every other child here, the hint text view is required; bind has no optional
      // children, so a layout without it fails at this check.
      id = ViewIds.article_audio_player_vip_hint;
      TextView articleAudioPlayerVipHint = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioPlayerVipHint == null) {
        break missingId;
      }

      id = ViewIds.article_audio_window_close;
      AppCompatImageView articleAudioWindowClose = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioWindowClose == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed, so a missing
      // child is reported ahead of a wrong root class.
      return new BizReadingLayoutAudioBarBinding((ConstraintLayout) rootView,
          articleAudioPlayerContentSwitch, articleAudioPlayerContentSwitchDecor,
          articleAudioPlayerContentSwitchLabel, articleAudioPlayerNext, articleAudioPlayerPlay,
          articleAudioPlayerPrev, articleAudioPlayerProgress, articleAudioPlayerSpeed,
          articleAudioPlayerVipHint, articleAudioWindowClose);
    }
    // Example: with both the play image and the speed text missing, play is looked up fifth and
    // speed eighth. So id holds ViewIds.article_audio_player_play, and only that name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
