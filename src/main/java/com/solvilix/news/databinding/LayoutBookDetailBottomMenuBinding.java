/*
 * Binds the layout_book_detail_bottom_menu layout, a LinearLayout root with seventeen child views
 * found by id and exposed as typed public fields. Both inflate overloads create the view tree and
 * pass its root to bind. bind looks the views up one at a time in a fixed order. The first lookup
 * that returns null ends the labeled block, and the exception names that id. Only when all
 * seventeen are found does bind call the private constructor, so every field of a built instance
 * is non-null.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBookDetailBottomMenuBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Material ShapeableImageView, so the layout element under this id must be of that
   * class or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivBookDetailBookAd;

  @NonNull
  public final ImageView ivBookDetailPurchaseBarFreeLabel;

  @NonNull
  public final ImageView ivBookDetailPurchaseServiceFreeLabel;

  /**
   * Each field's declared type must match the class of the element under its id, because bind
   * assigns lookups straight into variables of these types.
   */
  @NonNull
  public final LinearLayout layoutBookDetailBottomBar;

  @NonNull
  public final LinearLayout layoutBookDetailMembershipBookPurchase;

  @NonNull
  public final FrameLayout layoutBookDetailMembershipBookPurchaseMembership;

  @NonNull
  public final TextView layoutBookDetailOffline;

  @NonNull
  public final TextView layoutBookDetailPaidBookPurchase;

  @NonNull
  public final LinearLayout layoutBookDetailPurchaseService;

  @NonNull
  public final RelativeLayout layoutBookDetailPurchaseServiceStartRead;

  @NonNull
  public final RelativeLayout layoutBookDetailStartRead;

  @NonNull
  public final TextView tvBookDetailDeskStatus;

  @NonNull
  public final TextView tvBookDetailMembershipBookMembershipFree;

  @NonNull
  public final TextView tvBookDetailStartRead;

  @NonNull
  public final TextView tvBookDetailStartRead2;

  @NonNull
  public final TextView tvBookDetailTrial;

  @NonNull
  public final TextView tvBookDetailUpgradeService;

  /**
   * Private, so bind is the only way to build an instance, and it runs only after every lookup has
   * succeeded.
   */
  private LayoutBookDetailBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivBookDetailBookAd,
      @NonNull ImageView ivBookDetailPurchaseBarFreeLabel,
      @NonNull ImageView ivBookDetailPurchaseServiceFreeLabel,
      @NonNull LinearLayout layoutBookDetailBottomBar,
      @NonNull LinearLayout layoutBookDetailMembershipBookPurchase,
      @NonNull FrameLayout layoutBookDetailMembershipBookPurchaseMembership,
      @NonNull TextView layoutBookDetailOffline, @NonNull TextView layoutBookDetailPaidBookPurchase,
      @NonNull LinearLayout layoutBookDetailPurchaseService,
      @NonNull RelativeLayout layoutBookDetailPurchaseServiceStartRead,
      @NonNull RelativeLayout layoutBookDetailStartRead, @NonNull TextView tvBookDetailDeskStatus,
      @NonNull TextView tvBookDetailMembershipBookMembershipFree,
      @NonNull TextView tvBookDetailStartRead, @NonNull TextView tvBookDetailStartRead2,
      @NonNull TextView tvBookDetailTrial, @NonNull TextView tvBookDetailUpgradeService) {
    this.rootView = rootView;
    this.ivBookDetailBookAd = ivBookDetailBookAd;
    this.ivBookDetailPurchaseBarFreeLabel = ivBookDetailPurchaseBarFreeLabel;
    this.ivBookDetailPurchaseServiceFreeLabel = ivBookDetailPurchaseServiceFreeLabel;
    this.layoutBookDetailBottomBar = layoutBookDetailBottomBar;
    this.layoutBookDetailMembershipBookPurchase = layoutBookDetailMembershipBookPurchase;
    this.layoutBookDetailMembershipBookPurchaseMembership = layoutBookDetailMembershipBookPurchaseMembership;
    this.layoutBookDetailOffline = layoutBookDetailOffline;
    this.layoutBookDetailPaidBookPurchase = layoutBookDetailPaidBookPurchase;
    this.layoutBookDetailPurchaseService = layoutBookDetailPurchaseService;
    this.layoutBookDetailPurchaseServiceStartRead = layoutBookDetailPurchaseServiceStartRead;
    this.layoutBookDetailStartRead = layoutBookDetailStartRead;
    this.tvBookDetailDeskStatus = tvBookDetailDeskStatus;
    this.tvBookDetailMembershipBookMembershipFree = tvBookDetailMembershipBookMembershipFree;
    this.tvBookDetailStartRead = tvBookDetailStartRead;
    this.tvBookDetailStartRead2 = tvBookDetailStartRead2;
    this.tvBookDetailTrial = tvBookDetailTrial;
    this.tvBookDetailUpgradeService = tvBookDetailUpgradeService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root keeps its parent-derived layout params without being
    // added; adding is done below.
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_menu, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // Each lookup first stores its id in id, so a break here reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.iv_book_detail_book_ad;
      // findChildViewById returns null when no descendant of rootView has this id, and the
      // inferred type casts the match to ShapeableImageView.
      ShapeableImageView ivBookDetailBookAd = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailBookAd == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_purchase_bar_free_label;
      ImageView ivBookDetailPurchaseBarFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailPurchaseBarFreeLabel == null) {
        break missingId;
      }

      id = R.id.iv_book_detail_purchase_service_free_label;
      ImageView ivBookDetailPurchaseServiceFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailPurchaseServiceFreeLabel == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_bottom_bar;
      LinearLayout layoutBookDetailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_membership_book_purchase;
      LinearLayout layoutBookDetailMembershipBookPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailMembershipBookPurchase == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_membership_book_purchase_membership;
      // The FrameLayout type means a different element class under this id fails with
      // ClassCastException, not the missing-view exception.
      FrameLayout layoutBookDetailMembershipBookPurchaseMembership = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailMembershipBookPurchaseMembership == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_offline;
      TextView layoutBookDetailOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailOffline == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_paid_book_purchase;
      TextView layoutBookDetailPaidBookPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailPaidBookPurchase == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_purchase_service;
      LinearLayout layoutBookDetailPurchaseService = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailPurchaseService == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_purchase_service_start_read;
      // RelativeLayout is required here and for layout_book_detail_start_read below.
      RelativeLayout layoutBookDetailPurchaseServiceStartRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailPurchaseServiceStartRead == null) {
        break missingId;
      }

      id = R.id.layout_book_detail_start_read;
      RelativeLayout layoutBookDetailStartRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookDetailStartRead == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_desk_status;
      TextView tvBookDetailDeskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailDeskStatus == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_membership_book_membership_free;
      TextView tvBookDetailMembershipBookMembershipFree = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailMembershipBookMembershipFree == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_start_read;
      TextView tvBookDetailStartRead = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailStartRead == null) {
        break missingId;
      }

      // tv_book_detail_start_read and tv_book_detail_start_read2 are separate ids, so each must
      // appear in the layout.
      id = R.id.tv_book_detail_start_read2;
      TextView tvBookDetailStartRead2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailStartRead2 == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_trial;
      TextView tvBookDetailTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailTrial == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_upgrade_service;
      TextView tvBookDetailUpgradeService = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailUpgradeService == null) {
        break missingId;
      }

      // Arguments are positional and match the constructor's parameter order; many share the
      // TextView or LinearLayout type, so a swapped pair still compiles but binds the wrong views.
      return new LayoutBookDetailBottomMenuBinding((LinearLayout) rootView, ivBookDetailBookAd,
          ivBookDetailPurchaseBarFreeLabel, ivBookDetailPurchaseServiceFreeLabel,
          layoutBookDetailBottomBar, layoutBookDetailMembershipBookPurchase,
          layoutBookDetailMembershipBookPurchaseMembership, layoutBookDetailOffline,
          layoutBookDetailPaidBookPurchase, layoutBookDetailPurchaseService,
          layoutBookDetailPurchaseServiceStartRead, layoutBookDetailStartRead,
          tvBookDetailDeskStatus, tvBookDetailMembershipBookMembershipFree, tvBookDetailStartRead,
          tvBookDetailStartRead2, tvBookDetailTrial, tvBookDetailUpgradeService);
    }
    // Turns the numeric id into its full resource name for the message; id is the lookup that just
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
