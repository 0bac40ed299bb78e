/*
 * Gives typed access to the views of the item_plan_word_review layout: a word-info container, a
 * review card, the step view, a divider and five text views. inflate builds the layout's tree and
 * hands its root to bind. bind looks up each of the nine children by id, in a fixed order. Only if
 * every lookup succeeds does it return a binding with final references to them and to the
 * ConstraintLayout root; the first one missing ends binding with a NullPointerException naming its
 * resource.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.DividerView;

public final class ItemPlanWordReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view under container_word_info must be one or a subclass, or
   * bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout containerWordInfo;

  @NonNull
  public final CardView deskReviewCard;

  /**
   * A plain View, so binding accepts any view class under iv_step.
   */
  @NonNull
  public final View ivStep;

  @NonNull
  public final DividerView line;

  @NonNull
  public final TextView tvDefn;

  @NonNull
  public final TextView tvExpected;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvTaskTip;

  @NonNull
  public final TextView tvWord;

  /**
   * Private, and only bind calls it, after all nine lookups have returned non-null views.
   */
  private ItemPlanWordReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerWordInfo, @NonNull CardView deskReviewCard,
      @NonNull View ivStep, @NonNull DividerView line, @NonNull TextView tvDefn,
      @NonNull TextView tvExpected, @NonNull TextView tvReview, @NonNull TextView tvTaskTip,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.containerWordInfo = containerWordInfo;
    this.deskReviewCard = deskReviewCard;
    this.ivStep = ivStep;
    this.line = line;
    this.tvDefn = tvDefn;
    this.tvExpected = tvExpected;
    this.tvReview = tvReview;
    this.tvTaskTip = tvTaskTip;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanWordReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanWordReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach. The addView below
    // attaches only when asked, and would throw a NullPointerException for a null parent with
    // attachToParent true.
    View root = inflater.inflate(R.layout.item_plan_word_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanWordReviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every lookup first stores its id, then breaks out on null. Leaving the block therefore
    // always means id names the first absent child, and reaching the return means none was absent.
    missingId: {
      id = R.id.container_word_info;
      // findChildViewById returns null when the id is not found. A found view of a class other
      // than LinearLayout fails on this assignment with a ClassCastException instead.
      LinearLayout containerWordInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfo == null) {
        break missingId;
      }

      id = R.id.desk_review_card;
      CardView deskReviewCard = ViewBindings.findChildViewById(rootView, id);
      if (deskReviewCard == null) {
        break missingId;
      }

      id = R.id.iv_step;
      View ivStep = ViewBindings.findChildViewById(rootView, id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.line;
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_defn;
      TextView tvDefn = ViewBindings.findChildViewById(rootView, id);
      if (tvDefn == null) {
        break missingId;
      }

      id = R.id.tv_expected;
      TextView tvExpected = ViewBindings.findChildViewById(rootView, id);
      if (tvExpected == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_task_tip;
      TextView tvTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTip == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; it is checked only after all children
      // are found.
      return new ItemPlanWordReviewBinding((ConstraintLayout) rootView, containerWordInfo,
          deskReviewCard, ivStep, line, tvDefn, tvExpected, tvReview, tvTaskTip, tvWord);
    }
    // For example, if container_word_info through tv_expected were found but tv_review was not, id
    // is R.id.tv_review, and the message appends its full package:type/entry resource name to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
