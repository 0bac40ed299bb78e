package com.solvilix.ui.cview.tab.navigator.base;

/**
 * A tab title of a CommonNavigator, told when its page is selected or left and how far the pager
 * has scrolled into or out of it.
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 while the page is shown, up to 1 once it is fully left
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 before the page comes in, up to 1 once it is fully shown
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
