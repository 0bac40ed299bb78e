/*
 * Holds typed references to the views of the topic purchase screen, so callers reach them without
 * repeated lookups. Callers get an instance in one of two ways: through inflate, which builds the
 * tree from R.layout.activity_topic_purchase and passes its root to bind, or by calling bind on a
 * tree that already exists. bind resolves every required child by id and calls the private
 * constructor only when all of them are found. The first absent view stops binding with an
 * exception. All fields are final and set once, so a binding always reflects the tree it was built
 * from.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.BubbleLayout;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.SwitchButton;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * Implements ViewBinding so generic code can call getRoot. Each public field refers to one view of
 * the layout and is non-null once construction succeeds.
 */
public final class ActivityTopicPurchaseBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final View coinsPayDivider;

  @NonNull
  public final TextView idBtnPurchase;

  /**
   * Typed as the project's own ImageView class, while idIvPaymentChannel and ivBayCoinsTip use the
   * platform android.widget.ImageView. A view of the wrong class fails with a ClassCastException
   * when bind assigns it.
   */
  @NonNull
  public final ImageView idIvCover;

  @NonNull
  public final android.widget.ImageView idIvPaymentChannel;

  @NonNull
  public final LinearLayout idLayoutCoupon;

  @NonNull
  public final LinearLayout idLayoutPaymentChannel;

  /**
   * Same object as the root. bind gets it by casting the root rather than by an id lookup, so this
   * field and getRoot() return one instance.
   */
  @NonNull
  public final CoordinatorLayout idLayoutRoot;

  @NonNull
  public final TextView idTvBooksName;

  @NonNull
  public final TextView idTvCoupon;

  @NonNull
  public final TextView idTvPaymentChannel;

  @NonNull
  public final TextView idTvTopicName;

  @NonNull
  public final android.widget.ImageView ivBayCoinsTip;

  @NonNull
  public final BubbleLayout layoutBubble;

  @NonNull
  public final LinearLayout layoutCoinsPay;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tvCoinsPayDesc;

  @NonNull
  public final TextView tvPurchaseAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor only stores the references and does no checking of its own.
   */
  private ActivityTopicPurchaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull View coinsPayDivider,
      @NonNull TextView idBtnPurchase, @NonNull ImageView idIvCover,
      @NonNull android.widget.ImageView idIvPaymentChannel, @NonNull LinearLayout idLayoutCoupon,
      @NonNull LinearLayout idLayoutPaymentChannel, @NonNull CoordinatorLayout idLayoutRoot,
      @NonNull TextView idTvBooksName, @NonNull TextView idTvCoupon,
      @NonNull TextView idTvPaymentChannel, @NonNull TextView idTvTopicName,
      @NonNull android.widget.ImageView ivBayCoinsTip, @NonNull BubbleLayout layoutBubble,
      @NonNull LinearLayout layoutCoinsPay, @NonNull LinearLayout layoutFooter,
      @NonNull SwitchButton switchButton, @NonNull TextView tvCoinsPayDesc,
      @NonNull TextView tvPurchaseAgreement, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.coinsPayDivider = coinsPayDivider;
    this.idBtnPurchase = idBtnPurchase;
    this.idIvCover = idIvCover;
    this.idIvPaymentChannel = idIvPaymentChannel;
    this.idLayoutCoupon = idLayoutCoupon;
    this.idLayoutPaymentChannel = idLayoutPaymentChannel;
    this.idLayoutRoot = idLayoutRoot;
    this.idTvBooksName = idTvBooksName;
    this.idTvCoupon = idTvCoupon;
    this.idTvPaymentChannel = idTvPaymentChannel;
    this.idTvTopicName = idTvTopicName;
    this.ivBayCoinsTip = ivBayCoinsTip;
    this.layoutBubble = layoutBubble;
    this.layoutCoinsPay = layoutCoinsPay;
    this.layoutFooter = layoutFooter;
    this.switchButton = switchButton;
    this.tvCoinsPayDesc = tvCoinsPayDesc;
    this.tvPurchaseAgreement = tvPurchaseAgreement;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
  }

  /**
   * Returns the root with its concrete CoordinatorLayout type, narrowing the plain View return
   * type declared by ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The returned root is detached and carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so the inflater returns the
    // layout's own root rather than the parent. The parent is still used to build the root's
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_topic_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicPurchaseBinding bind(@NonNull View rootView) {
    // After a break, id holds the id last searched for, so it names the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a complete
    // set of views reaches the return inside it. Lookups run in a fixed order and stop at the
    // first absent view. For example, if both tv_title and tv_total_price were missing, the
    // message would name only tv_title, because it is checked first.
    missingId: {
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.coins_pay_divider;
      View coinsPayDivider = ViewBindings.findChildViewById(rootView, id);
      if (coinsPayDivider == null) {
        break missingId;
      }

      id = R.id.id_btn_purchase;
      TextView idBtnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (idBtnPurchase == null) {
        break missingId;
      }

      id = R.id.id_iv_cover;
      ImageView idIvCover = ViewBindings.findChildViewById(rootView, id);
      if (idIvCover == null) {
        break missingId;
      }

      id = R.id.id_iv_payment_channel;
      android.widget.ImageView idIvPaymentChannel = ViewBindings.findChildViewById(rootView, id);
      if (idIvPaymentChannel == null) {
        break missingId;
      }

      id = R.id.id_layout_coupon;
      LinearLayout idLayoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutCoupon == null) {
        break missingId;
      }

      id = R.id.id_layout_payment_channel;
      LinearLayout idLayoutPaymentChannel = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutPaymentChannel == null) {
        break missingId;
      }

      // The root is cast here, not looked up by id. A root that is not a CoordinatorLayout fails
      // with a ClassCastException rather than the missing-view message.
      CoordinatorLayout idLayoutRoot = (CoordinatorLayout) rootView;

      id = R.id.id_tv_books_name;
      TextView idTvBooksName = ViewBindings.findChildViewById(rootView, id);
      if (idTvBooksName == null) {
        break missingId;
      }

      id = R.id.id_tv_coupon;
      TextView idTvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (idTvCoupon == null) {
        break missingId;
      }

      id = R.id.id_tv_payment_channel;
      TextView idTvPaymentChannel = ViewBindings.findChildViewById(rootView, id);
      if (idTvPaymentChannel == null) {
        break missingId;
      }

      id = R.id.id_tv_topic_name;
      TextView idTvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (idTvTopicName == null) {
        break missingId;
      }

      id = R.id.iv_bay_coins_tip;
      android.widget.ImageView ivBayCoinsTip = ViewBindings.findChildViewById(rootView, id);
      if (ivBayCoinsTip == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      BubbleLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.layout_coins_pay;
      LinearLayout layoutCoinsPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinsPay == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_coins_pay_desc;
      TextView tvCoinsPayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsPayDesc == null) {
        break missingId;
      }

      id = R.id.tv_purchase_agreement;
      TextView tvPurchaseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseAgreement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and idLayoutRoot refer to one
      // object.
      return new ActivityTopicPurchaseBinding((CoordinatorLayout) rootView, bottomSheet,
          coinsPayDivider, idBtnPurchase, idIvCover, idIvPaymentChannel, idLayoutCoupon,
          idLayoutPaymentChannel, idLayoutRoot, idTvBooksName, idTvCoupon, idTvPaymentChannel,
          idTvTopicName, ivBayCoinsTip, layoutBubble, layoutCoinsPay, layoutFooter, switchButton,
          tvCoinsPayDesc, tvPurchaseAgreement, tvTitle, tvTotalPrice);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, ending in id/bottom_sheet when the first lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, so callers catching other exception types
    // will not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
