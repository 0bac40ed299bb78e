/*
 * Gives typed access to item_words_review_word: a container, three images and three text views
 * under a ConstraintLayout root. inflate always creates the layout detached, attaches it by hand
 * when asked, and then calls bind. bind checks seven ids in field order and stops at the first one
 * it cannot find, so at most one missing view is reported per call. Every public field is non-null
 * once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWordsReviewWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout child, distinct from the ConstraintLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout containerWordInfo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivDefnCover;

  @NonNull
  public final TextView tvDefn;

  @NonNull
  public final TextView tvPron;

  @NonNull
  public final TextView tvWord;

  /**
   * Private, so instances come only from bind, after all seven views have been found.
   */
  private ItemWordsReviewWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerWordInfo, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAudio, @NonNull ImageView ivDefnCover, @NonNull TextView tvDefn,
      @NonNull TextView tvPron, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.containerWordInfo = containerWordInfo;
    this.ivArrow = ivArrow;
    this.ivAudio = ivAudio;
    this.ivDefnCover = ivDefnCover;
    this.tvDefn = tvDefn;
    this.tvPron = tvPron;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsReviewWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsReviewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The explicit addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_words_review_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsReviewWordBinding bind(@NonNull View rootView) {
    // id is kept outside the block, so after a break it holds the id that failed.
    int id;
    missingId: {
      // The check order here decides which id is named when several are missing.
      // container_word_info is reported before the rest.
      id = R.id.container_word_info;
      LinearLayout containerWordInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfo == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_defn_cover;
      ImageView ivDefnCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDefnCover == null) {
        break missingId;
      }

      id = R.id.tv_defn;
      TextView tvDefn = ViewBindings.findChildViewById(rootView, id);
      if (tvDefn == null) {
        break missingId;
      }

      id = R.id.tv_pron;
      TextView tvPron = ViewBindings.findChildViewById(rootView, id);
      if (tvPron == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemWordsReviewWordBinding((ConstraintLayout) rootView, containerWordInfo,
          ivArrow, ivAudio, ivDefnCover, tvDefn, tvPron, tvWord);
    }
    // Only reached by a break, so id is set to one of the seven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
