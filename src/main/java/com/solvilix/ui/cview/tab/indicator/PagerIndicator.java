package com.solvilix.ui.cview.tab.indicator;

import com.solvilix.ui.cview.tab.navigator.base.PositionData;

import java.util.List;

/**
 * The mark under the selected tab title; it follows the pager between the titles' positions.
 */
public interface PagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
