package com.solvilix.ui.cview.tab.navigator.base;

/**
 * What a MagicIndicator shows: it follows the pager's scrolling and selection.
 */
public interface PagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
