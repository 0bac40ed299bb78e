package com.solvilix.biz.misc.tab;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Puts a tab row and a pager showing the adapter's pages into a container; the tabs take their
 * titles from the adapter and follow the pager.
 */
public class TabPagerHelper {

    private final ViewPager viewPager;

    public TabPagerHelper(Activity activity, ViewGroup container, PagerAdapter adapter, int offscreenPageLimit) {
        TabLayout tabLayout = new TabLayout(activity);
        viewPager = new ViewPager(activity);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        container.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }
}
