/*
 * Makes the toolbar lazily: getToolbar asks the createToolbar hook once and keeps the result, and
 * the public getters read it through getToolbar.
 */
package com.solvilix.biz.common;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * A BizActivity whose toolbar is made once by createToolbar().
 */
public class ToolbarActivity extends BizActivity {
    private Toolbar mToolbar;

    /**
     * Subclasses override this to build their toolbar; the default null leaves the activity
     * without one.
     */
    @Nullable
    protected Toolbar createToolbar() {
        return null;
    }

    @Nullable
    @Override
    protected Toolbar getToolbar() {
        // A null result is not kept, so createToolbar runs again on each call until it returns a
        // toolbar.
        if (mToolbar == null) {
            mToolbar = createToolbar();
        }
        return mToolbar;
    }

    @Nullable
    public Toolbar getToolbarView() {
        return getToolbar();
    }

    public int getToolbarHeight() {
        Toolbar toolbar = getToolbar();
        // Reports 0 when there is no toolbar.
        return toolbar == null ? 0 : toolbar.getHeight();
    }
}
