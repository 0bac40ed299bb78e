/*
 * Holds the feedback card's ConstraintLayout root together with six Guideline anchors, a close
 * icon and four LinearLayout option rows, all of them required. inflate reads the card layout and
 * passes the tree to bind. bind looks each child up by id in a fixed order and calls the private
 * constructor only when every one is found, so a holder never exists with a missing view. Callers
 * that already hold an inflated card can call bind directly and then work with the public fields.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNewsCardFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline views are positioning anchors for a ConstraintLayout and draw nothing, but they are
   * still looked up and must be present for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContraryToExpectation;

  @NonNull
  public final LinearLayout llDifficultyNotSuitable;

  @NonNull
  public final LinearLayout llTooLongInLength;

  @NonNull
  public final LinearLayout llUninterested;

  private LayoutNewsCardFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineVertical,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContraryToExpectation,
      @NonNull LinearLayout llDifficultyNotSuitable, @NonNull LinearLayout llTooLongInLength,
      @NonNull LinearLayout llUninterested) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.guidelineVertical = guidelineVertical;
    this.ivClose = ivClose;
    this.llContraryToExpectation = llContraryToExpectation;
    this.llDifficultyNotSuitable = llDifficultyNotSuitable;
    this.llTooLongInLength = llTooLongInLength;
    this.llUninterested = llUninterested;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsCardFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsCardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater uses parent only for layout params.
    // Attaching, when asked for, is done by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_card_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsCardFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field declaration order, starting with guideline_bottom. For example, if both
    // iv_close and ll_uninterested are absent, id still holds R.id.iv_close when the block is
    // left, so the exception names iv_close.
    missingId: {
      id = R.id.guideline_bottom;
      // findChildViewById returns null when no view under rootView carries the id, and each null
      // check turns that into a jump out of the block.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_contrary_to_expectation;
      LinearLayout llContraryToExpectation = ViewBindings.findChildViewById(rootView, id);
      if (llContraryToExpectation == null) {
        break missingId;
      }

      id = R.id.ll_difficulty_not_suitable;
      LinearLayout llDifficultyNotSuitable = ViewBindings.findChildViewById(rootView, id);
      if (llDifficultyNotSuitable == null) {
        break missingId;
      }

      id = R.id.ll_too_long_in_length;
      LinearLayout llTooLongInLength = ViewBindings.findChildViewById(rootView, id);
      if (llTooLongInLength == null) {
        break missingId;
      }

      id = R.id.ll_uninterested;
      LinearLayout llUninterested = ViewBindings.findChildViewById(rootView, id);
      if (llUninterested == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a root of another type fails
      // here with ClassCastException rather than the missing-view exception.
      return new LayoutNewsCardFeedbackBinding((ConstraintLayout) rootView, guidelineBottom,
          guidelineEnd, guidelineHorizontal, guidelineStart, guidelineTop, guidelineVertical,
          ivClose, llContraryToExpectation, llDifficultyNotSuitable, llTooLongInLength,
          llUninterested);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
