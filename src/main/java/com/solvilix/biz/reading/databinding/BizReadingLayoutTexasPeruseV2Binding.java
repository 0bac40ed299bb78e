/*
 * Binds a layout whose root is a CardView to three child views found by id. inflate loads the
 * layout and defers to bind, which checks each id in turn and either throws with the resource name
 * of the first missing one or returns an instance whose fields stay fixed afterwards.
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

import res.LayoutIds;
import app.reading.res.ViewIds;

/** View binding for the layout {@code biz_reading_layout_texas_peruse_v2}. */
public final class BizReadingLayoutTexasPeruseV2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMemberUseLabel;

  @NonNull
  public final ImageView ivTrialLabel;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private BizReadingLayoutTexasPeruseV2Binding(@NonNull CardView rootView,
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
  public static BizReadingLayoutTexasPeruseV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive LayoutParams for the root,
    // while any attaching happens on the next line. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_texas_peruse_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasPeruseV2Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in id.
    int id;
    // The order of lookups decides which id is reported when several are absent. With both label
    // views missing, only iv_member_use_label is named.
    missingId: {
      id = ViewIds.iv_member_use_label;
      ImageView ivMemberUseLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMemberUseLabel == null) {
        break missingId;
      }

      id = ViewIds.iv_trial_label;
      ImageView ivTrialLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTrialLabel == null) {
        break missingId;
      }

      id = ViewIds.layout_container;
      LinearLayout layoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a root that is not a CardView fails only once
      // every child has been found.
      return new BizReadingLayoutTexasPeruseV2Binding((CardView) rootView, ivMemberUseLabel,
          ivTrialLabel, layoutContainer);
    }
    // getResourceName gives the name in the package:type/entry form, which makes the message
    // easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
