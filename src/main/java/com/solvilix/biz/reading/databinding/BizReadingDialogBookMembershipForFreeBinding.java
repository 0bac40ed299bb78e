/*
 * Binds the for-free variant of the book-membership dialog, whose LinearLayout root holds the same
 * three ids as BizReadingDialogBookMembershipBinding; only the inflated layout resource differs.
 * inflate builds that layout and delegates to bind. bind resolves each child once and either
 * returns a complete binding or throws, so no field is ever null. The fields are final and set
 * only in the private constructor.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;

public final class BizReadingDialogBookMembershipForFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPurchaseMembership;

  @NonNull
  public final RecyclerView rightsRv;

  @NonNull
  public final TextView tvPurchaseSingle;

  private BizReadingDialogBookMembershipForFreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPurchaseMembership, @NonNull RecyclerView rightsRv,
      @NonNull TextView tvPurchaseSingle) {
    this.rootView = rootView;
    this.llPurchaseMembership = llPurchaseMembership;
    this.rightsRv = rightsRv;
    this.tvPurchaseSingle = tvPurchaseSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is ll_purchase_membership, rights_rv, tv_purchase_single; the exception names
   * only the first one absent, even when several are.
   */
  @NonNull
  public static BizReadingDialogBookMembershipForFreeBinding bind(@NonNull View view) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.ll_purchase_membership;
      LinearLayout llPurchaseMembership = ViewBindings.findChildViewById(view, id);
      if (llPurchaseMembership == null) {
        break missingId;
      }

      id = ViewIds.rights_rv;
      RecyclerView rightsRv = ViewBindings.findChildViewById(view, id);
      if (rightsRv == null) {
        break missingId;
      }

      id = ViewIds.tv_purchase_single;
      TextView tvPurchaseSingle = ViewBindings.findChildViewById(view, id);
      if (tvPurchaseSingle == null) {
        break missingId;
      }

      // The cast assumes view is the layout's LinearLayout root; any other root type throws
      // ClassCastException here, after all children were found.
      return new BizReadingDialogBookMembershipForFreeBinding((LinearLayout) view,
          llPurchaseMembership, rightsRv, tvPurchaseSingle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogBookMembershipForFreeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not applied, so whoever later
    // adds the root must supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogBookMembershipForFreeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_book_membership_for_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
