/*
 * Binds a layout whose root is a LinearLayout holding two required children, finish (a TextView)
 * and ivWordIssue (an AppCompatTextView). inflate inflates the layout resource and calls bind.
 * bind looks both children up by id in that order and builds the binding only when both are found,
 * otherwise throwing with the resource name of the first missing one.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.ReadingResourceIds;

public final class BizReadingLayoutTexasFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finish;

  @NonNull
  public final AppCompatTextView ivWordIssue;

  /**
   * Private, so instances only come from bind, which has found both children.
   */
  private BizReadingLayoutTexasFootBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finish, @NonNull AppCompatTextView ivWordIssue) {
    this.rootView = rootView;
    this.finish = finish;
    this.ivWordIssue = ivWordIssue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds.biz_reading_layout_texas_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasFootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.finish;
      // Checked first, so when both ids are missing the exception names finish, not iv_word_issue.
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = ViewIds.iv_word_issue;
      // A view with this id that is not an AppCompatTextView fails here with ClassCastException
      // rather than returning null.
      AppCompatTextView ivWordIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivWordIssue == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasFootBinding((LinearLayout) rootView, finish, ivWordIssue);
    }
    // id still holds whichever lookup failed, for example iv_word_issue when finish was found but
    // it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
