/*
 * Connects a catalog purchase row's holder to its inflated view: the constructor looks up the
 * chapter title view by id and assigns it to the holder, and unbind releases it again.
 */
package com.solvilix.news.reading.detail.tab.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class TabBookCatalogsAdapter$CatalogPurchaseViewHolder_ViewBinding implements Unbinder {
    private TabBookCatalogsAdapter.CatalogPurchaseViewHolder target;

    @UiThread
    public TabBookCatalogsAdapter$CatalogPurchaseViewHolder_ViewBinding(TabBookCatalogsAdapter.CatalogPurchaseViewHolder target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id or the view is not a TextView; the quoted
        // field name goes into that error message.
        target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabBookCatalogsAdapter.CatalogPurchaseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvChapter = null;
    }
}
