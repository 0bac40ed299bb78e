/*
 * Binds a layout whose root is a CardView containing an ImageView, ivMemberUseLabel, and a
 * LinearLayout, layoutContainer. inflate inflates the layout resource, adds the root to a parent
 * only when asked, and passes it to bind. bind finds both children by id, in that order, and
 * returns the binding or throws with the name of the first id not found.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.ReadingResourceIds;

public final class BizReadingLayoutTexasLongDifficultSentenceNewsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMemberUseLabel;

  @NonNull
  public final LinearLayout layoutContainer;

  private BizReadingLayoutTexasLongDifficultSentenceNewsBinding(@NonNull CardView rootView,
      @NonNull ImageView ivMemberUseLabel, @NonNull LinearLayout layoutContainer) {
    this.rootView = rootView;
    this.ivMemberUseLabel = ivMemberUseLabel;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the CardView itself. An attachToParent of
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(ReadingResourceIds.biz_reading_layout_texas_long_difficult_sentence_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasLongDifficultSentenceNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.iv_member_use_label;
      ImageView ivMemberUseLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberUseLabel == null) {
        break missingId;
      }

      id = ViewIds.layout_container;
      // Only reached once iv_member_use_label was found; if this lookup fails, id already holds
      // layout_container for the message.
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasLongDifficultSentenceNewsBinding((CardView) rootView,
          ivMemberUseLabel, layoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
