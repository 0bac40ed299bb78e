/*
 * Connects a BookDetailViewImpl to the views of an inflated book-detail layout. The constructor
 * looks up every required view under source by id, stores it in the target's fields, and attaches
 * click listeners to eight of them; all eight forward to target.onViewClicked(View). Those eight
 * views are also kept in private fields so that unbind() can later detach their listeners.
 * unbind() undoes the binding once: it nulls every view field on the target, removes each listener
 * and drops its own references, and a second call throws. The constructor must run on the UI
 * thread, after the layout exists under source.
 */
package com.solvilix.news.reading.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.ui.cview.tab.MagicIndicator;

public class BookDetailViewImpl_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled in. unbind() sets this to null and uses that null to detect
   * a repeated call.
   */
  private BookDetailViewImpl target;

  /**
   * References to the views that get click listeners, held only so unbind() can clear those
   * listeners. tv_purchase_2 and tv_trail have no field on the target, so purchaseTwoView and
   * trailView are the only handles on them here.
   */
  private View shareView;
  private View joinDeskView;
  private View readView;
  private View upgradeView;
  private View purchaseView;
  private View purchaseCardView;
  private View purchaseTwoView;
  private View trailView;

  /**
   * Every lookup is required. Utils.findRequiredView throws an IllegalStateException naming the
   * quoted field or method when the id is absent from source, and the AsType variants also fail
   * when the view has a different class. A layout missing any of these ids therefore cannot be
   * bound at all.
   */
  @UiThread
  public BookDetailViewImpl_ViewBinding(BookDetailViewImpl target, View source) {
    this.target = target;

    // Scratch variable reused for each view that also gets a listener, since that view must be
    // both stored and wired.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_book_detail, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.book_detail_tab, "field 'mIndicator'", MagicIndicator.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookEn = Utils.findRequiredViewAsType(source, R.id.tv_book_en, "field 'mTvBookEn'", TextView.class);
    target.mTvBookCn = Utils.findRequiredViewAsType(source, R.id.tv_book_cn, "field 'mTvBookCn'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'mTvAuthor'", TextView.class);
    target.mTvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_reader_num, "field 'mTvReadNum'", TextView.class);
    target.mIvBgCover = Utils.findRequiredViewAsType(source, R.id.iv_bg_cover, "field 'mIvBgCover'", ImageView.class);
    target.mTvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'mTvPublisher'", TextView.class);
    target.mEtvDesc = Utils.findRequiredViewAsType(source, R.id.etv_desc, "field 'mEtvDesc'", ExpandableTextView.class);
    target.mLlBookTag = Utils.findRequiredViewAsType(source, R.id.ll_book_tag, "field 'mLlBookTag'", LinearLayout.class);
    // For clickable views, the view is found once and then cast separately for the typed field
    // before being saved and wired. The description string names both the field and the method, so
    // a failure points to both uses.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    // The listener captures the constructor's target parameter rather than this.target, so it
    // keeps calling the target even after unbind() nulls the field; that is why unbind() must
    // remove every listener. DebouncingOnClickListener filters rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners share this one handler, so onViewClicked must tell the buttons apart
        // by v's id.
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'mToolbar'", Toolbar.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_remove_desk, "field 'mTvJoinDesk' and method 'onViewClicked'");
    target.mTvJoinDesk = Utils.castView(view, R.id.tv_join_remove_desk, "field 'mTvJoinDesk'", TextView.class);
    joinDeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPurchasedLayout = Utils.findRequiredViewAsType(source, R.id.ll_purchased, "field 'mPurchasedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'mTvRead' and method 'onViewClicked'");
    target.mTvRead = Utils.castView(view, R.id.tv_read, "field 'mTvRead'", TextView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "field 'mTvUpgrade' and method 'onViewClicked'");
    target.mTvUpgrade = Utils.castView(view, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPurchaseLayoutMembership = Utils.findRequiredViewAsType(source, R.id.ll_purchase_for_membership, "field 'mPurchaseLayoutMembership'", LinearLayout.class);
    // mPurchaseBtn and mPurchaseCardBtn receive the plain View without castView, so those target
    // fields accept any View found at these ids.
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mPurchaseBtn' and method 'onViewClicked'");
    target.mPurchaseBtn = view;
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_purchase_membership, "field 'mPurchaseCardBtn' and method 'onViewClicked'");
    target.mPurchaseCardBtn = view;
    purchaseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPurchaseLayoutNormal = Utils.findRequiredViewAsType(source, R.id.ll_purchase_not_for_membership, "field 'mPurchaseLayoutNormal'", LinearLayout.class);
    // mLlOffline, mPriceLayout, mPriceDivider and mMembershipLabel are bound as plain Views, with
    // no type check.
    target.mLlOffline = Utils.findRequiredView(source, R.id.ll_offline, "field 'mLlOffline'");
    target.mLlFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'mLlFooter'", LinearLayout.class);
    target.mPriceLayout = Utils.findRequiredView(source, R.id.layout_book_price_info, "field 'mPriceLayout'");
    target.mTvSellingPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_selling_price, "field 'mTvSellingPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mLabelSpecialOffer = Utils.findRequiredViewAsType(source, R.id.tv_special_offer, "field 'mLabelSpecialOffer'", TextView.class);
    target.mLabelSpecOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_special_offer_info, "field 'mLabelSpecOfferInfo'", TextView.class);
    target.mPriceDivider = Utils.findRequiredView(source, R.id.divider_book_price_info, "field 'mPriceDivider'");
    target.mMembershipLabel = Utils.findRequiredView(source, R.id.membership_label, "field 'mMembershipLabel'");
    // tv_purchase_2 and tv_trail are wired only for clicks and set no target field, so the target
    // reaches them only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_purchase_2, "method 'onViewClicked'");
    purchaseTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trail, "method 'onViewClicked'");
    trailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the target first, so a second call finds null and throws instead of
    // dereferencing the listener fields, which are already null by then.
    BookDetailViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references into the view tree.
    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvBookCover = null;
    target.mTvBookEn = null;
    target.mTvBookCn = null;
    target.mTvAuthor = null;
    target.mTvReadNum = null;
    target.mIvBgCover = null;
    target.mTvPublisher = null;
    target.mEtvDesc = null;
    target.mLlBookTag = null;
    target.mIvShare = null;
    target.mToolbar = null;
    target.mCollapsing = null;
    target.mAppbarLayout = null;
    target.mLlHeader = null;
    target.mTvJoinDesk = null;
    target.mPurchasedLayout = null;
    target.mTvRead = null;
    target.mTvUpgrade = null;
    target.mPurchaseLayoutMembership = null;
    target.mPurchaseBtn = null;
    target.mPurchaseCardBtn = null;
    target.mPurchaseLayoutNormal = null;
    target.mLlOffline = null;
    target.mLlFooter = null;
    target.mPriceLayout = null;
    target.mTvSellingPrice = null;
    target.mTvOriginalPrice = null;
    target.mLabelSpecialOffer = null;
    target.mLabelSpecOfferInfo = null;
    target.mPriceDivider = null;
    target.mMembershipLabel = null;

    // Removing each listener breaks the link from the view back to the target that runs through
    // the captured anonymous listener.
    shareView.setOnClickListener(null);
    shareView = null;
    joinDeskView.setOnClickListener(null);
    joinDeskView = null;
    readView.setOnClickListener(null);
    readView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    purchaseCardView.setOnClickListener(null);
    purchaseCardView = null;
    purchaseTwoView.setOnClickListener(null);
    purchaseTwoView = null;
    trailView.setOnClickListener(null);
    trailView = null;
  }
}
