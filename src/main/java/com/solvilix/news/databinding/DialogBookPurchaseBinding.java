/*
 * Holds typed references to the views of the book purchase dialog layout and builds them in one of
 * two ways: inflate creates the tree from R.layout.dialog_book_purchase and hands it to bind,
 * while bind alone accepts a tree that already exists. bind looks up twenty-six child views by ID
 * in a fixed order, casts each to its declared type, and passes them all to the private
 * constructor. Two of the types, BookCoverView and SwitchButton, come from the app's own cview
 * package. The first ID not found stops the lookups and raises a NullPointerException naming that
 * ID, so a partial binding is never returned.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.cview.SwitchButton;

/**
 * A view binding class for the layout dialog_book_purchase.xml.
 */
public final class DialogBookPurchaseBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts whatever root it is given to NestedScrollView, so the layout's
   * outermost element must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The view with ID bg_purchase_pay_channel.
   */
  @NonNull
  public final View bgPurchasePayChannel;

  /**
   * The view with ID cb_purchase_pay_ali.
   */
  @NonNull
  public final ImageView cbPurchasePayAli;

  /**
   * The view with ID cb_purchase_pay_wechat.
   */
  @NonNull
  public final ImageView cbPurchasePayWechat;

  /**
   * The view with ID iv_purchase_coins_explanation.
   */
  @NonNull
  public final ImageView ivPurchaseCoinsExplanation;

  /**
   * The view with ID iv_purchase_dialog_close.
   */
  @NonNull
  public final ImageView ivPurchaseDialogClose;

  /**
   * The view with ID layout_purchase_coins_deduction.
   */
  @NonNull
  public final LinearLayout layoutPurchaseCoinsDeduction;

  /**
   * The view with ID layout_purchase_header_bottom.
   */
  @NonNull
  public final View layoutPurchaseHeaderBottom;

  /**
   * The view with ID layout_purchase_user_coupons.
   */
  @NonNull
  public final LinearLayout layoutPurchaseUserCoupons;

  /**
   * The view with ID rv_purchase_book_service.
   */
  @NonNull
  public final RecyclerView rvPurchaseBookService;

  /**
   * The view with ID switch_purchase_bay_deduction.
   */
  @NonNull
  public final SwitchButton switchPurchaseBayDeduction;

  /**
   * The view with ID tv_purchase_book_cover.
   */
  @NonNull
  public final BookCoverView tvPurchaseBookCover;

  /**
   * The view with ID tv_purchase_book_describe.
   */
  @NonNull
  public final TextView tvPurchaseBookDescribe;

  /**
   * The view with ID tv_purchase_book_name_cn.
   */
  @NonNull
  public final TextView tvPurchaseBookNameCn;

  /**
   * The view with ID tv_purchase_book_name_en.
   */
  @NonNull
  public final TextView tvPurchaseBookNameEn;

  /**
   * The view with ID tv_purchase_book_price.
   */
  @NonNull
  public final TextView tvPurchaseBookPrice;

  /**
   * The view with ID tv_purchase_book_status.
   */
  @NonNull
  public final TextView tvPurchaseBookStatus;

  /**
   * The view with ID tv_purchase_coins_deduction.
   */
  @NonNull
  public final TextView tvPurchaseCoinsDeduction;

  /**
   * The view with ID tv_purchase_coupons_amount.
   */
  @NonNull
  public final TextView tvPurchaseCouponsAmount;

  /**
   * The view with ID tv_purchase_coupons_deduction.
   */
  @NonNull
  public final TextView tvPurchaseCouponsDeduction;

  /**
   * The view with ID tv_purchase_pay_btn.
   */
  @NonNull
  public final TextView tvPurchasePayBtn;

  /**
   * The view with ID tv_purchase_pay_channel_ali.
   */
  @NonNull
  public final TextView tvPurchasePayChannelAli;

  /**
   * The view with ID tv_purchase_pay_channel_wechat.
   */
  @NonNull
  public final TextView tvPurchasePayChannelWechat;

  /**
   * The view with ID tv_purchase_pay_label.
   */
  @NonNull
  public final TextView tvPurchasePayLabel;

  /**
   * The view with ID tv_purchase_protocol_prefix.
   */
  @NonNull
  public final TextView tvPurchaseProtocolPrefix;

  /**
   * The view with ID tv_purchase_protocol_suffix.
   */
  @NonNull
  public final TextView tvPurchaseProtocolSuffix;

  /**
   * The view with ID tv_purchase_upgrade_service.
   */
  @NonNull
  public final TextView tvPurchaseUpgradeService;

  private DialogBookPurchaseBinding(@NonNull NestedScrollView rootView,
      @NonNull View bgPurchasePayChannel, @NonNull ImageView cbPurchasePayAli,
      @NonNull ImageView cbPurchasePayWechat, @NonNull ImageView ivPurchaseCoinsExplanation,
      @NonNull ImageView ivPurchaseDialogClose,
      @NonNull LinearLayout layoutPurchaseCoinsDeduction, @NonNull View layoutPurchaseHeaderBottom,
      @NonNull LinearLayout layoutPurchaseUserCoupons, @NonNull RecyclerView rvPurchaseBookService,
      @NonNull SwitchButton switchPurchaseBayDeduction, @NonNull BookCoverView tvPurchaseBookCover,
      @NonNull TextView tvPurchaseBookDescribe, @NonNull TextView tvPurchaseBookNameCn,
      @NonNull TextView tvPurchaseBookNameEn, @NonNull TextView tvPurchaseBookPrice,
      @NonNull TextView tvPurchaseBookStatus, @NonNull TextView tvPurchaseCoinsDeduction,
      @NonNull TextView tvPurchaseCouponsAmount, @NonNull TextView tvPurchaseCouponsDeduction,
      @NonNull TextView tvPurchasePayBtn, @NonNull TextView tvPurchasePayChannelAli,
      @NonNull TextView tvPurchasePayChannelWechat, @NonNull TextView tvPurchasePayLabel,
      @NonNull TextView tvPurchaseProtocolPrefix, @NonNull TextView tvPurchaseProtocolSuffix,
      @NonNull TextView tvPurchaseUpgradeService) {
    // Plain assignments with no copying, so each field refers to the same view object that lives
    // in the hierarchy under rootView.
    this.rootView = rootView;
    this.bgPurchasePayChannel = bgPurchasePayChannel;
    this.cbPurchasePayAli = cbPurchasePayAli;
    this.cbPurchasePayWechat = cbPurchasePayWechat;
    this.ivPurchaseCoinsExplanation = ivPurchaseCoinsExplanation;
    this.ivPurchaseDialogClose = ivPurchaseDialogClose;
    this.layoutPurchaseCoinsDeduction = layoutPurchaseCoinsDeduction;
    this.layoutPurchaseHeaderBottom = layoutPurchaseHeaderBottom;
    this.layoutPurchaseUserCoupons = layoutPurchaseUserCoupons;
    this.rvPurchaseBookService = rvPurchaseBookService;
    this.switchPurchaseBayDeduction = switchPurchaseBayDeduction;
    this.tvPurchaseBookCover = tvPurchaseBookCover;
    this.tvPurchaseBookDescribe = tvPurchaseBookDescribe;
    this.tvPurchaseBookNameCn = tvPurchaseBookNameCn;
    this.tvPurchaseBookNameEn = tvPurchaseBookNameEn;
    this.tvPurchaseBookPrice = tvPurchaseBookPrice;
    this.tvPurchaseBookStatus = tvPurchaseBookStatus;
    this.tvPurchaseCoinsDeduction = tvPurchaseCoinsDeduction;
    this.tvPurchaseCouponsAmount = tvPurchaseCouponsAmount;
    this.tvPurchaseCouponsDeduction = tvPurchaseCouponsDeduction;
    this.tvPurchasePayBtn = tvPurchasePayBtn;
    this.tvPurchasePayChannelAli = tvPurchasePayChannelAli;
    this.tvPurchasePayChannelWechat = tvPurchasePayChannelWechat;
    this.tvPurchasePayLabel = tvPurchasePayLabel;
    this.tvPurchaseProtocolPrefix = tvPurchaseProtocolPrefix;
    this.tvPurchaseProtocolSuffix = tvPurchaseProtocolSuffix;
    this.tvPurchaseUpgradeService = tvPurchaseUpgradeService;
  }

  /**
   * Returns the outermost view, the one a caller passes on to show the whole layout. The return
   * type is narrowed from View to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates DialogBookPurchaseBinding from layout dialog_book_purchase.xml.
   */
  @NonNull
  public static DialogBookPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's layout params against. The
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates DialogBookPurchaseBinding from layout dialog_book_purchase.xml.
   */
  @NonNull
  public static DialogBookPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. parent is given only so the root's layout
    // params are built for that container. Attaching happens separately below, because inflating
    // with attach set to true would return parent rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.dialog_book_purchase, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it. When it
    // is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so if a view is missing, the exception is
    // thrown after the root is already attached.
    return bind(root);
  }

  /**
   * Binds DialogBookPurchaseBinding to root view.
   */
  @NonNull
  public static DialogBookPurchaseBinding bind(@NonNull View root) {
    // Declared outside the labeled block so that after a break it still holds the ID that was not
    // found, which the error message below reports.
    int id;
    // Each lookup either falls through to the next or breaks out of this block, and only the
    // return at its end leaves the method normally. Lookups run in field order, so when several
    // views are absent, only the first one in this order is reported.
    missingId: {
      id = R.id.bg_purchase_pay_channel;
      // findChildViewById searches the views below root, not root itself. This result is kept as a
      // plain View, so any view class may carry this ID, unlike the cast lookups that follow.
      View bgPurchasePayChannel = ViewBindings.findChildViewById(root, id);
      if (bgPurchasePayChannel == null) {
        break missingId;
      }

      id = R.id.cb_purchase_pay_ali;
      // The cast requires the view with this ID to be an ImageView or subclass. A view of another
      // class throws ClassCastException here instead of reaching the null check.
      ImageView cbPurchasePayAli = (ImageView) ViewBindings.findChildViewById(root, id);
      if (cbPurchasePayAli == null) {
        break missingId;
      }

      id = R.id.cb_purchase_pay_wechat;
      ImageView cbPurchasePayWechat = (ImageView) ViewBindings.findChildViewById(root, id);
      if (cbPurchasePayWechat == null) {
        break missingId;
      }

      id = R.id.iv_purchase_coins_explanation;
      ImageView ivPurchaseCoinsExplanation = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivPurchaseCoinsExplanation == null) {
        break missingId;
      }

      id = R.id.iv_purchase_dialog_close;
      ImageView ivPurchaseDialogClose = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivPurchaseDialogClose == null) {
        break missingId;
      }

      id = R.id.layout_purchase_coins_deduction;
      LinearLayout layoutPurchaseCoinsDeduction = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutPurchaseCoinsDeduction == null) {
        break missingId;
      }

      id = R.id.layout_purchase_header_bottom;
      // Like bg_purchase_pay_channel, kept as a plain View, so only its presence is checked, not
      // its class.
      View layoutPurchaseHeaderBottom = ViewBindings.findChildViewById(root, id);
      if (layoutPurchaseHeaderBottom == null) {
        break missingId;
      }

      id = R.id.layout_purchase_user_coupons;
      LinearLayout layoutPurchaseUserCoupons = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutPurchaseUserCoupons == null) {
        break missingId;
      }

      id = R.id.rv_purchase_book_service;
      RecyclerView rvPurchaseBookService = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvPurchaseBookService == null) {
        break missingId;
      }

      // Cast to the app's own SwitchButton class, so the view with this ID must be that class or a
      // subclass.
      id = R.id.switch_purchase_bay_deduction;
      SwitchButton switchPurchaseBayDeduction = (SwitchButton) ViewBindings.findChildViewById(root, id);
      if (switchPurchaseBayDeduction == null) {
        break missingId;
      }

      id = R.id.tv_purchase_book_cover;
      // The tv prefix does not set the type here: this lookup requires a BookCoverView, and a
      // TextView under this ID would fail the cast.
      BookCoverView tvPurchaseBookCover = (BookCoverView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseBookCover == null) {
        break missingId;
      }

      id = R.id.tv_purchase_book_describe;
      TextView tvPurchaseBookDescribe = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseBookDescribe == null) {
        break missingId;
      }

      id = R.id.tv_purchase_book_name_cn;
      TextView tvPurchaseBookNameCn = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseBookNameCn == null) {
        break missingId;
      }

      id = R.id.tv_purchase_book_name_en;
      TextView tvPurchaseBookNameEn = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseBookNameEn == null) {
        break missingId;
      }

      id = R.id.tv_purchase_book_price;
      TextView tvPurchaseBookPrice = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseBookPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase_book_status;
      TextView tvPurchaseBookStatus = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseBookStatus == null) {
        break missingId;
      }

      id = R.id.tv_purchase_coins_deduction;
      TextView tvPurchaseCoinsDeduction = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseCoinsDeduction == null) {
        break missingId;
      }

      id = R.id.tv_purchase_coupons_amount;
      TextView tvPurchaseCouponsAmount = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseCouponsAmount == null) {
        break missingId;
      }

      id = R.id.tv_purchase_coupons_deduction;
      TextView tvPurchaseCouponsDeduction = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseCouponsDeduction == null) {
        break missingId;
      }

      id = R.id.tv_purchase_pay_btn;
      TextView tvPurchasePayBtn = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchasePayBtn == null) {
        break missingId;
      }

      id = R.id.tv_purchase_pay_channel_ali;
      TextView tvPurchasePayChannelAli = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchasePayChannelAli == null) {
        break missingId;
      }

      id = R.id.tv_purchase_pay_channel_wechat;
      TextView tvPurchasePayChannelWechat = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchasePayChannelWechat == null) {
        break missingId;
      }

      id = R.id.tv_purchase_pay_label;
      TextView tvPurchasePayLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchasePayLabel == null) {
        break missingId;
      }

      id = R.id.tv_purchase_protocol_prefix;
      TextView tvPurchaseProtocolPrefix = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseProtocolPrefix == null) {
        break missingId;
      }

      id = R.id.tv_purchase_protocol_suffix;
      TextView tvPurchaseProtocolSuffix = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseProtocolSuffix == null) {
        break missingId;
      }

      id = R.id.tv_purchase_upgrade_service;
      TextView tvPurchaseUpgradeService = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPurchaseUpgradeService == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. root is cast last, so a root of the
      // wrong class fails with ClassCastException even though every child was found.
      return new DialogBookPurchaseBinding((NestedScrollView) root, bgPurchasePayChannel,
          cbPurchasePayAli, cbPurchasePayWechat, ivPurchaseCoinsExplanation, ivPurchaseDialogClose,
          layoutPurchaseCoinsDeduction, layoutPurchaseHeaderBottom, layoutPurchaseUserCoupons,
          rvPurchaseBookService, switchPurchaseBayDeduction, tvPurchaseBookCover,
          tvPurchaseBookDescribe, tvPurchaseBookNameCn, tvPurchaseBookNameEn, tvPurchaseBookPrice,
          tvPurchaseBookStatus, tvPurchaseCoinsDeduction, tvPurchaseCouponsAmount,
          tvPurchaseCouponsDeduction, tvPurchasePayBtn, tvPurchasePayChannelAli,
          tvPurchasePayChannelWechat, tvPurchasePayLabel, tvPurchaseProtocolPrefix,
          tvPurchaseProtocolSuffix, tvPurchaseUpgradeService);
    }
    // Converts the numeric ID to its resource name in package:type/entry form. For example, if
    // cb_purchase_pay_ali were absent, id would still be R.id.cb_purchase_pay_ali and the name
    // would end in id/cb_purchase_pay_ali.
    String resourceName = root.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the method's @NonNull promise: callers get either
    // a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
