/*
 * Connects a BookPurchaseActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that all go to
 * the activity's single onViewClicked handler. Four clickable views are also kept here, so unbind
 * can detach their listeners. unbind clears every activity field and listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.solvilix.news.reading.detail;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.SwitchButton;

public class BookPurchaseActivity_ViewBinding implements Unbinder {
    private BookPurchaseActivity target;

    /**
     * The four clickable views, kept only so unbind can remove their listeners; the two coupon
     * views have no matching field in the activity.
     */
    private View viewPaymentChannel;
    private View viewConfirm;
    private View viewCoupon;
    private View viewLayoutCoupon;

    /**
     * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw, quoting the
     * description string, when an id is missing or the view has the wrong type, so a layout that
     * drops any of these ids fails at binding time.
     */
    @UiThread
    public BookPurchaseActivity_ViewBinding(final BookPurchaseActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the activity field if
        // there is one, remembered for unbind, and then given its listener.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvCover'", ImageView.class);
        target.mTvBookEn = Utils.findRequiredViewAsType(source, R.id.tv_book_en, "field 'mTvBookEn'", TextView.class);
        target.mTvBookCn = Utils.findRequiredViewAsType(source, R.id.tv_book_cn, "field 'mTvBookCn'", TextView.class);
        target.mTvBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'mTvBookPrice'", TextView.class);
        target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'mServiceLayout'", LinearLayout.class);
        target.mServiceContainer = Utils.findRequiredViewAsType(source, R.id.layout_service_container, "field 'mServiceContainer'", GridView.class);
        target.mTvSelectedInfo = Utils.findRequiredViewAsType(source, R.id.tv_selected_info, "field 'mTvSelectedInfo'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvPaymentChannel = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'mTvPaymentChannel'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_payment_channel, "field 'mLlPaymentChannel' and method 'onViewClicked'");
        target.mLlPaymentChannel = Utils.castView(view, R.id.ll_payment_channel, "field 'mLlPaymentChannel'", LinearLayout.class);
        viewPaymentChannel = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap calls onViewClicked once; the handler tells the sources
        // apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mViewChannel = Utils.findRequiredViewAsType(source, R.id.view_channel, "field 'mViewChannel'", ImageView.class);
        target.mTvBookOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_origin_price, "field 'mTvBookOriginPrice'", TextView.class);
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        // These fields are typed as plain View, so only presence is checked, not the view type.
        target.mBottomSheetView = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'mBottomSheetView'");
        target.mFooter = Utils.findRequiredView(source, R.id.layout_footer, "field 'mFooter'");
        target.mCoinsLayoutDivider = Utils.findRequiredView(source, R.id.coins_pay_divider, "field 'mCoinsLayoutDivider'");
        target.mCoinsLayout = Utils.findRequiredView(source, R.id.layout_coins_pay, "field 'mCoinsLayout'");
        target.mCoinsPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_coins_pay_desc, "field 'mCoinsPayDesc'", TextView.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
        target.mBayCoinsTip = Utils.findRequiredView(source, R.id.iv_bay_coins_tip, "field 'mBayCoinsTip'");
        target.mPriceTipBubble = Utils.findRequiredView(source, R.id.layout_bubble, "field 'mPriceTipBubble'");

        // Bound for the click only, with no activity field; it shares onViewClicked with the other
        // three clickable views.
        view = Utils.findRequiredView(source, R.id.cv_coupon, "method 'onViewClicked'");
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This second coupon area also routes to onViewClicked, so the handler must recognize both
        // coupon ids.
        view = Utils.findRequiredView(source, R.id.id_layout_coupon, "method 'onViewClicked'");
        viewLayoutCoupon = view;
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
        BookPurchaseActivity target = this.target;
        // Nulling target before clearing makes any second unbind call fail at this check instead
        // of writing to fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvCover = null;
        target.mTvBookEn = null;
        target.mTvBookCn = null;
        target.mTvBookPrice = null;
        target.mServiceLayout = null;
        target.mServiceContainer = null;
        target.mTvSelectedInfo = null;
        target.mTvTotalPrice = null;
        target.mTvPaymentChannel = null;
        target.mLlPaymentChannel = null;
        target.mTvConfirm = null;
        target.mViewChannel = null;
        target.mTvBookOriginPrice = null;
        target.mTvCoupon = null;
        target.mBottomSheetView = null;
        target.mFooter = null;
        target.mCoinsLayoutDivider = null;
        target.mCoinsLayout = null;
        target.mCoinsPayDesc = null;
        target.mSwitchButton = null;
        target.mBayCoinsTip = null;
        target.mPriceTipBubble = null;

        // References are dropped and listeners removed as well, because each anonymous listener
        // captures the activity and would otherwise keep it reachable from these views.
        viewPaymentChannel.setOnClickListener(null);
        viewPaymentChannel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
        viewLayoutCoupon.setOnClickListener(null);
        viewLayoutCoupon = null;
    }
}
