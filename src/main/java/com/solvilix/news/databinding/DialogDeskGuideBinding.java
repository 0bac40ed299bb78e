/*
 * Binds the dialog_desk_guide layout, whose root is a FrameLayout, to typed fields for three
 * ImageView children. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order. It builds the object only once all three are found, and otherwise throws a
 * NullPointerException naming the first absent id. The fields are final and set once in the
 * private constructor, so a binding keeps pointing at the views of the one tree it was built from.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class DialogDeskGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideDailyPlan;

  @NonNull
  public final ImageView ivGuideStudyReview;

  @NonNull
  public final ImageView ivGuideTodayWords;

  @NonNull
  public final FrameLayout llGuide;

  private DialogDeskGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideDailyPlan, @NonNull ImageView ivGuideStudyReview,
      @NonNull ImageView ivGuideTodayWords, @NonNull FrameLayout llGuide) {
    this.rootView = rootView;
    this.ivGuideDailyPlan = ivGuideDailyPlan;
    this.ivGuideStudyReview = ivGuideStudyReview;
    this.ivGuideTodayWords = ivGuideTodayWords;
    this.llGuide = llGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeskGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeskGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, and parent is passed only so the root gets
    // layout params suited to it. Attaching happens by hand below, so when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_desk_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeskGuideBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if both daily plan and today words images are absent, the
      // error names iv_guide_daily_plan.
      id = R.id.iv_guide_daily_plan;
      ImageView ivGuideDailyPlan = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideDailyPlan == null) {
        break missingId;
      }

      id = R.id.iv_guide_study_review;
      ImageView ivGuideStudyReview = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideStudyReview == null) {
        break missingId;
      }

      id = R.id.iv_guide_today_words;
      ImageView ivGuideTodayWords = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideTodayWords == null) {
        break missingId;
      }

      // llGuide is the root itself, not a child, so it needs no lookup and is the same object as
      // rootView; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout llGuide = (FrameLayout) rootView;

      return new DialogDeskGuideBinding((FrameLayout) rootView, ivGuideDailyPlan,
          ivGuideStudyReview, ivGuideTodayWords, llGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
