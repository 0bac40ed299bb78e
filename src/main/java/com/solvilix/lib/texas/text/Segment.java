package com.solvilix.lib.texas.text;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * One entry of a document: a text paragraph laid out by Texas, or a view inflated from a layout
 * and bound by the subclass.
 */
public abstract class Segment {
    @LayoutRes
    private final int layoutId;
    @Nullable
    private Object tag;

    protected Segment() {
        this(0);
    }

    protected Segment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @LayoutRes
    public int getLayoutId() {
        return layoutId;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    /**
     * Binds the view inflated from the layout id. Segments without a layout have nothing to bind.
     */
    protected void onBindView(View view) {
    }
}
