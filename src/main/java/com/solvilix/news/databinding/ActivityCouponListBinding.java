/*
 * Binds the activity_coupon_list layout to typed fields for a confirm text view, a RecyclerView
 * and a SwipeRefreshLayout, under a LinearLayout root. bind checks the three ids in that order and
 * either builds a complete binding or throws naming the first id not found; inflate only creates
 * the tree and hands it to bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ActivityCouponListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so the view under this id must be a TextView or a subclass, or the generic
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnCouponsConfirm;

  @NonNull
  public final RecyclerView idRecyclerView;

  @NonNull
  public final SwipeRefreshLayout idSwipeRefresh;

  private ActivityCouponListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCouponsConfirm, @NonNull RecyclerView idRecyclerView,
      @NonNull SwipeRefreshLayout idSwipeRefresh) {
    this.rootView = rootView;
    this.btnCouponsConfirm = btnCouponsConfirm;
    this.idRecyclerView = idRecyclerView;
    this.idSwipeRefresh = idSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout params; attachToParent true adds the view by
    // hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: with both the list and the refresh layout absent, id is
    // left at R.id.id_recycler_view and that is the name reported.
    missingId: {
      id = R.id.btn_coupons_confirm;
      TextView btnCouponsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsConfirm == null) {
        break missingId;
      }

      id = R.id.id_recycler_view;
      RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      id = R.id.id_swipe_refresh;
      SwipeRefreshLayout idSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (idSwipeRefresh == null) {
        break missingId;
      }

      return new ActivityCouponListBinding((LinearLayout) rootView, btnCouponsConfirm,
          idRecyclerView, idSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
