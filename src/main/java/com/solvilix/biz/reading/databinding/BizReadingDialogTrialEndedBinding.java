/*
 * Binds the biz_reading_dialog_trial_ended layout, whose ConstraintLayout root holds three
 * required ImageViews and one plain View. bind looks up the four children in order and returns a
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id. inflate creates the view tree and passes it to bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.LayoutIds;

public final class BizReadingDialogTrialEndedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMembershipCard;

  @NonNull
  public final ImageView ivOpenMembership;

  /**
   * Typed as a plain View, so it is not cast, and any view class with the view_bg id is accepted.
   */
  @NonNull
  public final View viewBg;

  private BizReadingDialogTrialEndedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivMembershipCard,
      @NonNull ImageView ivOpenMembership, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMembershipCard = ivMembershipCard;
    this.ivOpenMembership = ivOpenMembership;
    this.viewBg = viewBg;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogTrialEndedBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name the view that was missing.
    int id;
    // The first failed lookup breaks here; later ids are never checked, so only one missing view
    // appears in the message.
    missingId: {
      id = ViewIds.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_membership_card;
      ImageView ivMembershipCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMembershipCard == null) {
        break missingId;
      }

      id = ViewIds.iv_open_membership;
      ImageView ivOpenMembership = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMembership == null) {
        break missingId;
      }

      id = ViewIds.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all four children are found; any other root
      // type throws ClassCastException.
      return new BizReadingDialogTrialEndedBinding((ConstraintLayout) rootView, ivClose,
          ivMembershipCard, ivOpenMembership, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogTrialEndedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogTrialEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view manually when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_trial_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
