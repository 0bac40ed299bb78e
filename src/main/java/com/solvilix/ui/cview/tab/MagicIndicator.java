/*
 * Holds at most one PagerNavigator and passes each page scroll, selection and scroll-state change
 * on to it; with no navigator set, those calls do nothing.
 */
package com.solvilix.ui.cview.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solvilix.ui.cview.tab.navigator.base.PagerNavigator;

/**
 * Holds the navigator (the tab strip) of a pager and hands it the pager's scrolling and
 * selection.
 */
public class MagicIndicator extends FrameLayout {

    private PagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public PagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(PagerNavigator navigator) {
        // Setting the same navigator again does nothing, so it is not detached and re-attached.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        // The old navigator's view is removed. A navigator that is not a View is still kept and
        // receives page events, but it is never added or told it is attached.
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Attach comes after addView, so the navigator is already in the hierarchy when it
            // builds its content.
            navigator.onAttachToMagicIndicator();
        }
    }
}
