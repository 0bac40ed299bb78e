/*
 * Holds direct references to the five child views of the item_book_purchase_service layout, under
 * a ConstraintLayout root. inflate builds that layout from resources and passes the result to
 * bind, and bind can also be called on a view tree created elsewhere. bind looks up each child by
 * id in turn and throws with the resource name of the first missing id, so every field of a
 * returned binding is set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemBookPurchaseServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPurchaseService;

  @NonNull
  public final ImageView ivPurchaseStatus;

  @NonNull
  public final TextView tvPurchaseServiceName;

  @NonNull
  public final TextView tvPurchaseServicePrice;

  /**
   * Declared as View rather than a subclass, so bind only needs some view with this id.
   */
  @NonNull
  public final View viewBgPurchase;

  private ItemBookPurchaseServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPurchaseService, @NonNull ImageView ivPurchaseStatus,
      @NonNull TextView tvPurchaseServiceName, @NonNull TextView tvPurchaseServicePrice,
      @NonNull View viewBgPurchase) {
    this.rootView = rootView;
    this.ivPurchaseService = ivPurchaseService;
    this.ivPurchaseStatus = ivPurchaseStatus;
    this.tvPurchaseServiceName = tvPurchaseServiceName;
    this.tvPurchaseServicePrice = tvPurchaseServicePrice;
    this.viewBgPurchase = viewBgPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookPurchaseServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: the root is created without a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookPurchaseServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_purchase_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookPurchaseServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order the fields are declared; if both ivPurchaseStatus and viewBgPurchase
    // are missing, the exception names iv_purchase_status.
    missingId: {
      id = R.id.iv_purchase_service;
      ImageView ivPurchaseService = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseService == null) {
        break missingId;
      }

      id = R.id.iv_purchase_status;
      ImageView ivPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.tv_purchase_service_name;
      TextView tvPurchaseServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseServiceName == null) {
        break missingId;
      }

      id = R.id.tv_purchase_service_price;
      TextView tvPurchaseServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseServicePrice == null) {
        break missingId;
      }

      id = R.id.view_bg_purchase;
      View viewBgPurchase = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPurchase == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; the cast requires a
      // ConstraintLayout root.
      return new ItemBookPurchaseServiceBinding((ConstraintLayout) rootView, ivPurchaseService,
          ivPurchaseStatus, tvPurchaseServiceName, tvPurchaseServicePrice, viewBgPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
