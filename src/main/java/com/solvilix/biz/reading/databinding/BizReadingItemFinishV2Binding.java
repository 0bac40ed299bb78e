/*
 * Holds the chapter-end layout's root and nine of its child views, found once by bind so callers
 * can use fields instead of repeated searches. bind takes an already inflated view and checks the
 * required ids in a fixed order. It builds the binding only when every view is found; otherwise it
 * throws with the resource name of the first missing id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;

/**
 * Binding for the chapter-end item. All nine views are required.
 */
public final class BizReadingItemFinishV2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpenMembership;

  @NonNull
  public final ImageView ivWordIssue;

  @NonNull
  public final LinearLayout llOptionContainer;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvLastFinishedAt;

  @NonNull
  public final TextView tvNextChapter;

  @NonNull
  public final TextView tvReadBoard;

  @NonNull
  public final TextView tvReviewWord;

  @NonNull
  public final TextView tvSummary;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private BizReadingItemFinishV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOpenMembership, @NonNull ImageView ivWordIssue,
      @NonNull LinearLayout llOptionContainer, @NonNull TextView tvFinish,
      @NonNull TextView tvLastFinishedAt, @NonNull TextView tvNextChapter,
      @NonNull TextView tvReadBoard, @NonNull TextView tvReviewWord, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.ivOpenMembership = ivOpenMembership;
    this.ivWordIssue = ivWordIssue;
    this.llOptionContainer = llOptionContainer;
    this.tvFinish = tvFinish;
    this.tvLastFinishedAt = tvLastFinishedAt;
    this.tvNextChapter = tvNextChapter;
    this.tvReadBoard = tvReadBoard;
    this.tvReviewWord = tvReviewWord;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each id is searched among the children of view. The cast at the end throws ClassCastException
   * when the root is not a ConstraintLayout.
   */
  @NonNull
  public static BizReadingItemFinishV2Binding bind(@NonNull View view) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup below checks one id, and their order decides which id is reported when several
    // are missing.
    missingId: {
      id = ViewIds.iv_open_membership;
      // findChildViewById searches the descendants of view, not view itself.
      ImageView ivOpenMembership = ViewBindings.findChildViewById(view, id);
      if (ivOpenMembership == null) {
        break missingId;
      }

      id = ViewIds.iv_word_issue;
      ImageView ivWordIssue = ViewBindings.findChildViewById(view, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      id = ViewIds.ll_option_container;
      LinearLayout llOptionContainer = ViewBindings.findChildViewById(view, id);
      if (llOptionContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(view, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = ViewIds.tv_last_finished_at;
      TextView tvLastFinishedAt = ViewBindings.findChildViewById(view, id);
      if (tvLastFinishedAt == null) {
        break missingId;
      }

      id = ViewIds.tv_next_chapter;
      TextView tvNextChapter = ViewBindings.findChildViewById(view, id);
      if (tvNextChapter == null) {
        break missingId;
      }

      id = ViewIds.tv_read_board;
      TextView tvReadBoard = ViewBindings.findChildViewById(view, id);
      if (tvReadBoard == null) {
        break missingId;
      }

      id = ViewIds.tv_review_word;
      TextView tvReviewWord = ViewBindings.findChildViewById(view, id);
      if (tvReviewWord == null) {
        break missingId;
      }

      id = ViewIds.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(view, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded.
      return new BizReadingItemFinishV2Binding((ConstraintLayout) view, ivOpenMembership,
          ivWordIssue, llOptionContainer, tvFinish, tvLastFinishedAt, tvNextChapter, tvReadBoard,
          tvReviewWord, tvSummary);
    }
    // Turns the numeric id into its resource name, so the exception message shows which view the
    // layout lacks.
    String missingId = view.getResources().getResourceName(id);
    // Any missing view ends in this exception; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
