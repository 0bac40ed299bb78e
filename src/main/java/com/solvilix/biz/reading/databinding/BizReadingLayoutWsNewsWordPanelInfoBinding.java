/*
 * Binds the word-info panel layout to typed fields. inflate builds the view tree from the layout
 * resource, and bind looks up each required child by id, stopping with an exception at the first
 * one missing. The ConstraintLayout root also serves as containerWordInfo, so both fields point to
 * one object. The V2 panel binding calls bind on one of its own children, so that child must have
 * this same shape.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final ConstraintLayout containerWordInfo;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pron;

  private BizReadingLayoutWsNewsWordPanelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView add, @NonNull AppCompatImageView audio,
      @NonNull ConstraintLayout containerWordInfo, @NonNull TextView content,
      @NonNull TextView pron) {
    this.rootView = rootView;
    this.add = add;
    this.audio = audio;
    this.containerWordInfo = containerWordInfo;
    this.content = content;
    this.pron = pron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. Adding happens next only when asked, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelInfoBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block; its id is reported below.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the child that
    // failed. For example, if add is found but audio is not, the message names the audio id.
    missingId: {
      id = ViewIds.add;
      AppCompatImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = ViewIds.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      // No lookup is done here: the root itself fills containerWordInfo, and the cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout containerWordInfo = (ConstraintLayout) rootView;

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.pron;
      TextView pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      return new BizReadingLayoutWsNewsWordPanelInfoBinding((ConstraintLayout) rootView, add, audio,
          containerWordInfo, content, pron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
