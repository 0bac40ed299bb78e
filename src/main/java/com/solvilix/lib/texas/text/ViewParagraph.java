package com.solvilix.lib.texas.text;

import androidx.annotation.LayoutRes;

/**
 * A paragraph of the document shown as a view inflated from a layout (a LayoutSegment), laid out
 * across the full text width when fullWidth is set.
 */
public abstract class ViewParagraph extends LayoutSegment {
    private final boolean fullWidth;

    protected ViewParagraph(@LayoutRes int layoutId, boolean fullWidth) {
        super(layoutId);
        this.fullWidth = fullWidth;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }
}
