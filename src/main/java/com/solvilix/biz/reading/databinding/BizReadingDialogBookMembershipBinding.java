/*
 * Gives typed access to the views of the book-membership dialog layout, whose root is a
 * LinearLayout, through three final public fields. Both inflate overloads build the layout and
 * pass its root to bind. bind finds each required child by id and either returns a fully populated
 * binding or throws. Callers that already hold an inflated root can call bind directly, and
 * nothing changes after construction.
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

public final class BizReadingDialogBookMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPurchaseMembership;

  @NonNull
  public final RecyclerView rightsRv;

  @NonNull
  public final TextView tvPurchaseSingle;

  /**
   * Private so that every instance comes from bind, which has already checked that all three
   * references are non-null.
   */
  private BizReadingDialogBookMembershipBinding(@NonNull LinearLayout rootView,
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
   * view must be the LinearLayout root of this layout: children are looked up beneath it, and the
   * final cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static BizReadingDialogBookMembershipBinding bind(@NonNull View view) {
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

      return new BizReadingDialogBookMembershipBinding((LinearLayout) view, llPurchaseMembership,
          rightsRv, tvPurchaseSingle);
    }
    // Example: with rights_rv and tv_purchase_single both absent, the block exits at rights_rv, so
    // only that name is reported.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BizReadingDialogBookMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogBookMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_dialog_book_membership, parent, false);
    // parent must be non-null when attachToParent is true; it was handed to the inflater only so
    // the root's layout_ attributes resolve against its LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
