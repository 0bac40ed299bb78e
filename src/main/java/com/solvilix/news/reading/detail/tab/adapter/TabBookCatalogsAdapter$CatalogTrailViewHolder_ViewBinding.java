/*
 * Attaches the four views of a catalog trail row (tick, title, current-read marker, length) to the
 * holder when constructed, and clears them in unbind so the holder stops referencing the row's
 * views. The binding keeps the holder only until unbind; a second unbind call finds the target
 * already null and throws.
 */
package com.solvilix.news.reading.detail.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class TabBookCatalogsAdapter$CatalogTrailViewHolder_ViewBinding implements Unbinder {
    private TabBookCatalogsAdapter.CatalogTrailViewHolder target;

    @UiThread
    public TabBookCatalogsAdapter$CatalogTrailViewHolder_ViewBinding(TabBookCatalogsAdapter.CatalogTrailViewHolder target, View source) {
        this.target = target;
        target.mIvTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'mIvTick'", ImageView.class);
        target.mTvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'mTvChapter'", TextView.class);
        target.mIvCurrentread = Utils.findRequiredViewAsType(source, R.id.iv_currentread, "field 'mIvCurrentread'", ImageView.class);
        target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabBookCatalogsAdapter.CatalogTrailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first so a repeated call hits the check above; the four holder
        // fields are then cleared in the same order they were bound.
        this.target = null;
        target.mIvTick = null;
        target.mTvChapter = null;
        target.mIvCurrentread = null;
        target.mTvLength = null;
    }
}
