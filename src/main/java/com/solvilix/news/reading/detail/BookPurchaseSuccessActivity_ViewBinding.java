/*
 * Connects a BookPurchaseSuccessActivity to its layout by finding each required view by id and
 * storing it in the activity's fields. Clicks on the read button go through a debounced listener
 * to the activity's onViewClicked. unbind clears those fields and the listener and can run only
 * once; a second call throws IllegalStateException.
 */
package com.solvilix.news.reading.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.RoundImageView;

public class BookPurchaseSuccessActivity_ViewBinding implements Unbinder {
    private BookPurchaseSuccessActivity target;

    /**
     * Kept only so unbind can remove the read button's listener; the read button is the one
     * clickable view here.
     */
    private View viewRead;

    @UiThread
    public BookPurchaseSuccessActivity_ViewBinding(final BookPurchaseSuccessActivity target, View source) {
        this.target = target;

        // Each lookup throws, quoting its field name, when the id is missing or the view is not of
        // the given type, so the layout must hold all thirteen ids bound below.
        target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", RoundImageView.class);
        target.mTvBookEn = Utils.findRequiredViewAsType(source, R.id.tv_book_en, "field 'mTvBookEn'", TextView.class);
        target.mTvBookCn = Utils.findRequiredViewAsType(source, R.id.tv_book_cn, "field 'mTvBookCn'", TextView.class);
        target.mTvServiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'mTvServiceInfo'", TextView.class);

        // Looked up as a plain view first, so the same instance can be cast into mTvRead and also
        // receive the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_read, "field 'mTvRead' and method 'onViewClicked'");
        target.mTvRead = Utils.castView(view, R.id.tv_read, "field 'mTvRead'", TextView.class);
        viewRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mPlaceholder1 = Utils.findRequiredViewAsType(source, R.id.id_placeholder_1, "field 'mPlaceholder1'", LinearLayout.class);
        target.mPlaceholder2 = Utils.findRequiredViewAsType(source, R.id.id_placeholder_2, "field 'mPlaceholder2'", LinearLayout.class);
        target.mPlaceholder3 = Utils.findRequiredViewAsType(source, R.id.id_placeholder_3, "field 'mPlaceholder3'", LinearLayout.class);
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        target.mLlFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'mLlFooter'", LinearLayout.class);
        // Resolved from the biz module's R, the same id the activity names in its annotation for
        // this field.
        target.mTvDesc = Utils.findRequiredViewAsType(source, com.solvilix.biz.R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookPurchaseSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call stops at the check above and
        // throws.
        this.target = null;

        target.mIvBookCover = null;
        target.mTvBookEn = null;
        target.mTvBookCn = null;
        target.mTvServiceInfo = null;
        target.mTvRead = null;
        target.mPlaceholder1 = null;
        target.mPlaceholder2 = null;
        target.mPlaceholder3 = null;
        target.mLayoutContainer = null;
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mLlFooter = null;
        target.mTvDesc = null;

        // The listener captures the activity, so removing it keeps the button from holding on to
        // the activity after unbind.
        viewRead.setOnClickListener(null);
        viewRead = null;
    }
}
