/*
 * Binds the article footer layout, a LinearLayout root holding three TextViews and one
 * AppCompatTextView. inflate builds the tree and passes it to bind. bind finds the four children
 * in order and builds the binding only when all of them exist. The first missing child is reported
 * by its resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finish;

  /**
   * findChildViewById's result is cast to the declared type, so the view with id iv_word_issue
   * must be an AppCompatTextView or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivWordIssue;

  @NonNull
  public final TextView tvLastFinishedAt;

  @NonNull
  public final TextView tvViewReview;

  private LayoutTexasFootBinding(@NonNull LinearLayout rootView, @NonNull TextView finish,
      @NonNull AppCompatTextView ivWordIssue, @NonNull TextView tvLastFinishedAt,
      @NonNull TextView tvViewReview) {
    this.rootView = rootView;
    this.finish = finish;
    this.ivWordIssue = ivWordIssue;
    this.tvLastFinishedAt = tvLastFinishedAt;
    this.tvViewReview = tvViewReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_texas_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasFootBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run finish, iv_word_issue, tv_last_finished_at, then tv_view_review. With finish
    // present and iv_word_issue absent, id is R.id.iv_word_issue at the break, and that name goes
    // into the message.
    missingId: {
      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.iv_word_issue;
      AppCompatTextView ivWordIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      id = R.id.tv_last_finished_at;
      TextView tvLastFinishedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvLastFinishedAt == null) {
        break missingId;
      }

      id = R.id.tv_view_review;
      TextView tvViewReview = ViewBindings.findChildViewById(rootView, id);
      if (tvViewReview == null) {
        break missingId;
      }

      // The root cast comes after every lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutTexasFootBinding((LinearLayout) rootView, finish, ivWordIssue,
          tvLastFinishedAt, tvViewReview);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
