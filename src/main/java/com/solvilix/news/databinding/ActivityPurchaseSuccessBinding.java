/*
 * Binds the activity_purchase_success layout, whose root is a ConstraintLayout, to eleven typed
 * fields: a BookCoverView from the app's cview package, an ImageView, a plain View, an androidx
 * Toolbar and seven TextViews. inflate builds the view tree from the layout and passes its root to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind resolves the ids
 * one by one in the order the fields are declared. It builds the binding only when none is missing
 * and otherwise throws with the name of the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;

public final class ActivityPurchaseSuccessBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BookCoverView ivPurchaseSuccessBookCover;

  @NonNull
  public final ImageView ivPurchaseSuccessLabel;

  /**
   * Declared as plain View, so whatever widget carries this id in the layout is accepted without a
   * narrowing cast.
   */
  @NonNull
  public final View serviceBottom;

  /**
   * This is the androidx Toolbar; a view of another class under toolbar_white would throw
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final Toolbar toolbarWhite;

  @NonNull
  public final TextView tvPurchaseSuccessBookNameCn;

  @NonNull
  public final TextView tvPurchaseSuccessBookNameEn;

  @NonNull
  public final TextView tvPurchaseSuccessBookStatus;

  @NonNull
  public final TextView tvPurchaseSuccessPaid;

  @NonNull
  public final TextView tvPurchaseSuccessPaidPrefix;

  @NonNull
  public final TextView tvPurchaseSuccessRead;

  @NonNull
  public final TextView tvPurchaseSuccessTitle;

  /**
   * The argument list mirrors bind's lookups one for one, so adding a view to the binding means
   * extending the fields, this constructor and bind together.
   */
  private ActivityPurchaseSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookCoverView ivPurchaseSuccessBookCover,
      @NonNull ImageView ivPurchaseSuccessLabel, @NonNull View serviceBottom,
      @NonNull Toolbar toolbarWhite, @NonNull TextView tvPurchaseSuccessBookNameCn,
      @NonNull TextView tvPurchaseSuccessBookNameEn,
      @NonNull TextView tvPurchaseSuccessBookStatus, @NonNull TextView tvPurchaseSuccessPaid,
      @NonNull TextView tvPurchaseSuccessPaidPrefix, @NonNull TextView tvPurchaseSuccessRead,
      @NonNull TextView tvPurchaseSuccessTitle) {
    this.rootView = rootView;
    this.ivPurchaseSuccessBookCover = ivPurchaseSuccessBookCover;
    this.ivPurchaseSuccessLabel = ivPurchaseSuccessLabel;
    this.serviceBottom = serviceBottom;
    this.toolbarWhite = toolbarWhite;
    this.tvPurchaseSuccessBookNameCn = tvPurchaseSuccessBookNameCn;
    this.tvPurchaseSuccessBookNameEn = tvPurchaseSuccessBookNameEn;
    this.tvPurchaseSuccessBookStatus = tvPurchaseSuccessBookStatus;
    this.tvPurchaseSuccessPaid = tvPurchaseSuccessPaid;
    this.tvPurchaseSuccessPaidPrefix = tvPurchaseSuccessPaidPrefix;
    this.tvPurchaseSuccessRead = tvPurchaseSuccessRead;
    this.tvPurchaseSuccessTitle = tvPurchaseSuccessTitle;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root; parent, if any, lends only layout params,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_purchase_success, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseSuccessBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Falling out of this labeled block happens only via break, so the lines after it always see
    // id set to the lookup that came back null.
    missingId: {
      // If the cover and label are found but service_bottom is not, id is R.id.service_bottom when
      // the break runs, the later ids are never looked up, and the message names service_bottom.
      id = R.id.iv_purchase_success_book_cover;
      BookCoverView ivPurchaseSuccessBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseSuccessBookCover == null) {
        break missingId;
      }

      id = R.id.iv_purchase_success_label;
      ImageView ivPurchaseSuccessLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseSuccessLabel == null) {
        break missingId;
      }

      id = R.id.service_bottom;
      View serviceBottom = ViewBindings.findChildViewById(rootView, id);
      if (serviceBottom == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_book_name_cn;
      TextView tvPurchaseSuccessBookNameCn = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_book_name_en;
      TextView tvPurchaseSuccessBookNameEn = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_book_status;
      TextView tvPurchaseSuccessBookStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessBookStatus == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_paid;
      TextView tvPurchaseSuccessPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessPaid == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_paid_prefix;
      TextView tvPurchaseSuccessPaidPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessPaidPrefix == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_read;
      TextView tvPurchaseSuccessRead = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessRead == null) {
        break missingId;
      }

      id = R.id.tv_purchase_success_title;
      TextView tvPurchaseSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSuccessTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all eleven lookups, so a missing child is
      // reported ahead of a wrong root type.
      return new ActivityPurchaseSuccessBinding((ConstraintLayout) rootView,
          ivPurchaseSuccessBookCover, ivPurchaseSuccessLabel, serviceBottom, toolbarWhite,
          tvPurchaseSuccessBookNameCn, tvPurchaseSuccessBookNameEn, tvPurchaseSuccessBookStatus,
          tvPurchaseSuccessPaid, tvPurchaseSuccessPaidPrefix, tvPurchaseSuccessRead,
          tvPurchaseSuccessTitle);
    }
    // Resolves the failing int id to its package:type/name string so the message reads as a
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
