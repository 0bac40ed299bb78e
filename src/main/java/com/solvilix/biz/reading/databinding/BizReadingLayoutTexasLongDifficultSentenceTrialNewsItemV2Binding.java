/*
 * Binds a layout whose whole content is a single AppCompatTextView, so the root and the title tag
 * are the same object and no child search is needed. The inflate overloads inflate the resource
 * and optionally attach it, then pass the root to bind, which casts it and builds the binding.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTitleTag;

  private BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding(
      @NonNull AppCompatTextView rootView, @NonNull AppCompatTextView tvTitleTag) {
    this.rootView = rootView;
    this.tvTitleTag = tvTitleTag;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams here; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_long_difficult_sentence_trial_news_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding bind(
      @NonNull View rootView) {
    // An explicit guard, since there is no child lookup here that would fail first; a null
    // argument throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitleTag and rootView become the same object; a root of any other class throws
    // ClassCastException here.
    AppCompatTextView tvTitleTag = (AppCompatTextView) rootView;

    return new BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding((AppCompatTextView) rootView,
        tvTitleTag);
  }
}
