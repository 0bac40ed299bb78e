/*
 * Binds a card layout's two label images and its linear container to final fields. inflate creates
 * the layout detached, optionally adds it to a parent, and passes the root to bind. bind looks up
 * three ids in order and throws on the first one absent. The root must be a CardView, since bind
 * casts it and getRoot returns it as that type.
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
import app.reading.res.ReadingResourceIds2;

/**
 * The constructor is private, so every instance comes from bind with all three child views
 * present.
 */
public final class BizReadingLayoutTexasPeruseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMemberUseLabel;

  @NonNull
  public final ImageView ivTrialLabel;

  @NonNull
  public final LinearLayout layoutContainer;

  private BizReadingLayoutTexasPeruseBinding(@NonNull CardView rootView,
      @NonNull ImageView ivMemberUseLabel, @NonNull ImageView ivTrialLabel,
      @NonNull LinearLayout layoutContainer) {
    this.rootView = rootView;
    this.ivMemberUseLabel = ivMemberUseLabel;
    this.ivTrialLabel = ivTrialLabel;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the card itself rather than
    // parent, which bind needs to cast to CardView.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks here with id left at the missing view's id, so the error names the
    // first absent view in this order.
    missingId: {
      id = ViewIds.iv_member_use_label;
      ImageView ivMemberUseLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberUseLabel == null) {
        break missingId;
      }

      id = ViewIds.iv_trial_label;
      ImageView ivTrialLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrialLabel == null) {
        break missingId;
      }

      id = ViewIds.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new BizReadingLayoutTexasPeruseBinding((CardView) rootView, ivMemberUseLabel,
          ivTrialLabel, layoutContainer);
    }
    // The missing id becomes its resource name for the message, thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
