/*
 * Binds the biz_reading_dialog_purchase_book layout, whose LinearLayout root holds two required
 * TextViews. bind looks up tv_cancel, then tv_purchase. If either is absent, it throws a
 * NullPointerException with that id's resource name. inflate builds the view tree and hands it to
 * bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.LayoutIds;

public final class BizReadingDialogPurchaseBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPurchase;

  private BizReadingDialogPurchaseBookBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvPurchase) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPurchase = tvPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogPurchaseBookBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block, leaving id set to the one that failed.
    missingId: {
      id = ViewIds.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_purchase;
      TextView tvPurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new BizReadingDialogPurchaseBookBinding((LinearLayout) rootView, tvCancel, tvPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogPurchaseBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogPurchaseBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; if attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_purchase_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
