/*
 * Keeps references to five child views of one example sentence row under a LinearLayout root:
 * ivAudio, three text views and viewLine. inflate builds the layout from R unattached, attaches it
 * to parent when asked and passes it to bind. bind looks up each id in turn and builds the binding
 * only if all five exist. The first absent id ends the search and is reported by its resource
 * name.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

/**
 * Binding for one explained example sentence of the real-example card. Every field is a required
 * child view located by bind().
 */
public final class BizReadingItemRealExampleSentenceExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatTextView tvExplainCn;

  @NonNull
  public final AppCompatTextView tvExplainEn;

  @NonNull
  public final AppCompatTextView tvExplainSource;

  /**
   * Typed as plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private BizReadingItemRealExampleSentenceExplainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull AppCompatTextView tvExplainCn,
      @NonNull AppCompatTextView tvExplainEn, @NonNull AppCompatTextView tvExplainSource,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvExplainCn = tvExplainCn;
    this.tvExplainEn = tvExplainEn;
    this.tvExplainSource = tvExplainSource;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemRealExampleSentenceExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no layout params until the row is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemRealExampleSentenceExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself rather than parent; the addView
    // call below does the attaching.
    View root = inflater.inflate(R.layout.biz_reading_item_real_example_sentence_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemRealExampleSentenceExplainBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order ivAudio, tvExplainCn, tvExplainEn, tvExplainSource, viewLine decides which
    // id is reported when several are missing.
    missingId: {
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.tv_explain_cn;
      AppCompatTextView tvExplainCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainCn == null) {
        break missingId;
      }

      id = R.id.tv_explain_en;
      AppCompatTextView tvExplainEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainEn == null) {
        break missingId;
      }

      id = R.id.tv_explain_source;
      AppCompatTextView tvExplainSource = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainSource == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new BizReadingItemRealExampleSentenceExplainBinding((LinearLayout) rootView, ivAudio,
          tvExplainCn, tvExplainEn, tvExplainSource, viewLine);
    }
    // getResourceName gives the id in package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
