/*
 * Binds the tip-count layout, a LinearLayout root holding a start icon and two text views. inflate
 * creates the view tree without attaching it, adds it to the parent only when asked, and then
 * hands it to bind. bind resolves each child by ID in turn and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasSegmentWordsTransferTipCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStart;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final AppCompatTextView tvMemberUsing;

  @NonNull
  public final AppCompatTextView tvTip;

  private LayoutTexasSegmentWordsTransferTipCountBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivStart, @NonNull LinearLayout layoutTip,
      @NonNull AppCompatTextView tvMemberUsing, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivStart = ivStart;
    this.layoutTip = layoutTip;
    this.tvMemberUsing = tvMemberUsing;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasSegmentWordsTransferTipCountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasSegmentWordsTransferTipCountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it. The manual addView below therefore needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_texas_segment_words_transfer_tip_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasSegmentWordsTransferTipCountBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below while id still holds the ID
    // just searched. For example, a missing tv_tip yields a message ending in that view's full
    // resource name.
    missingId: {
      id = R.id.iv_start;
      AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      // layoutTip is the root itself, cast rather than searched for, so it is the same object
      // getRoot returns. A root that is not a LinearLayout throws ClassCastException here, before
      // tv_member_using is looked up.
      LinearLayout layoutTip = (LinearLayout) rootView;

      id = R.id.tv_member_using;
      AppCompatTextView tvMemberUsing = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUsing == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LayoutTexasSegmentWordsTransferTipCountBinding((LinearLayout) rootView, ivStart,
          layoutTip, tvMemberUsing, tvTip);
    }
    // getResourceName turns the int ID into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
