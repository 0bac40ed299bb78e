/*
 * Binds a word card whose LinearLayout root holds three images, a nested row, five text views and
 * a list view, and exposes each one as a public final field. Instances are created only through
 * inflate or bind, because the constructor is private. bind performs ten id lookups in field order
 * and fails on the first one that comes back null, so a returned instance never has a missing
 * child. Nothing is cached between calls, and each bind call repeats all lookups against the root
 * it is given.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsSpecialWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivDividerImg;

  @NonNull
  public final ImageView ivInset;

  @NonNull
  public final LinearLayout layoutWordPron;

  @NonNull
  public final TextView tvSpecialWord;

  @NonNull
  public final TextView tvWordDefCn;

  @NonNull
  public final TextView tvWordDefEn;

  /**
   * Typed RecyclerView despite its tv prefix, so it is filled through an adapter rather than
   * setText; a view under tv_word_detail that is not a RecyclerView makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView tvWordDetail;

  @NonNull
  public final TextView tvWordOtherMean;

  @NonNull
  public final TextView tvWordPron;

  /**
   * Takes ten child parameters plus the root, in the same order that bind collects them; the
   * constructor only stores them.
   */
  private BizReadingLayoutWsNewsSpecialWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAudio, @NonNull ImageView ivDividerImg, @NonNull ImageView ivInset,
      @NonNull LinearLayout layoutWordPron, @NonNull TextView tvSpecialWord,
      @NonNull TextView tvWordDefCn, @NonNull TextView tvWordDefEn,
      @NonNull RecyclerView tvWordDetail, @NonNull TextView tvWordOtherMean,
      @NonNull TextView tvWordPron) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivDividerImg = ivDividerImg;
    this.ivInset = ivInset;
    this.layoutWordPron = layoutWordPron;
    this.tvSpecialWord = tvSpecialWord;
    this.tvWordDefCn = tvWordDefCn;
    this.tvWordDefEn = tvWordDefEn;
    this.tvWordDetail = tvWordDetail;
    this.tvWordOtherMean = tvWordOtherMean;
    this.tvWordPron = tvWordPron;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsSpecialWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsSpecialWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the card root itself; the
    // addView call afterwards gives the same parent-child result.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_special_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A lookup failure surfaces here as NullPointerException from bind, and if attachToParent was
    // true, the root has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsSpecialWordBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Ten lookups; the first null leaves the block via break with id still naming that view. For
    // example, if tv_word_def_cn and tv_word_pron are both absent, the checks stop at
    // tv_word_def_cn and only that name is reported.
    missingId: {
      id = ViewIds.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = ViewIds.iv_divider_img;
      ImageView ivDividerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDividerImg == null) {
        break missingId;
      }

      id = ViewIds.iv_inset;
      ImageView ivInset = ViewBindings.findChildViewById(rootView, id);
      if (ivInset == null) {
        break missingId;
      }

      id = ViewIds.layout_word_pron;
      LinearLayout layoutWordPron = ViewBindings.findChildViewById(rootView, id);
      if (layoutWordPron == null) {
        break missingId;
      }

      id = ViewIds.tv_special_word;
      TextView tvSpecialWord = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialWord == null) {
        break missingId;
      }

      id = ViewIds.tv_word_def_cn;
      TextView tvWordDefCn = ViewBindings.findChildViewById(rootView, id);
      if (tvWordDefCn == null) {
        break missingId;
      }

      id = ViewIds.tv_word_def_en;
      TextView tvWordDefEn = ViewBindings.findChildViewById(rootView, id);
      if (tvWordDefEn == null) {
        break missingId;
      }

      id = ViewIds.tv_word_detail;
      RecyclerView tvWordDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvWordDetail == null) {
        break missingId;
      }

      id = ViewIds.tv_word_other_mean;
      TextView tvWordOtherMean = ViewBindings.findChildViewById(rootView, id);
      if (tvWordOtherMean == null) {
        break missingId;
      }

      id = ViewIds.tv_word_pron;
      TextView tvWordPron = ViewBindings.findChildViewById(rootView, id);
      if (tvWordPron == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast throws ClassCastException if bind
      // was given anything but a LinearLayout.
      return new BizReadingLayoutWsNewsSpecialWordBinding((LinearLayout) rootView, ivAudio,
          ivDividerImg, ivInset, layoutWordPron, tvSpecialWord, tvWordDefCn, tvWordDefEn,
          tvWordDetail, tvWordOtherMean, tvWordPron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
