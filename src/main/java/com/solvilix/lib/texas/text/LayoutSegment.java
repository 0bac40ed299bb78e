package com.solvilix.lib.texas.text;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * A segment shown as a view inflated from a layout. Subclasses bind the inflated view in bindView
 * or, like the Kotlin segments, override onBindView directly.
 */
public abstract class LayoutSegment extends Segment {

    protected LayoutSegment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onBindView(View view) {
        bindView(view);
    }

    /**
     * Binds the view inflated from this segment's layout; nothing to bind by default.
     */
    protected void bindView(View view) {
    }
}
