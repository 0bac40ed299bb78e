/*
 * Builds a tab strip the way screens do and checks that title colours follow paging. A three-title
 * CommonNavigator in adjust mode is set on a MagicIndicator. Its anonymous NavigatorAdapter makes
 * ColorTransitionPagerTitleView titles, black normally and red when selected, and a red
 * LinePagerIndicator in match-edge mode. The strip is measured and laid out at 600 by 100. Page
 * events are then pushed through the MagicIndicator, and the titles' current text colours are read
 * back after findTitle locates them in the view tree.
 */
package com.solvilix.ui.cview.tab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tab strip as the screens build it: titles and a line indicator from a NavigatorAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicIndicatorTest {

    @Test
    public void titlesTakeTheSelectedColourAsTheirPageComesIn() {
        // setup() takes the activity through create, start and resume, so setContentView attaches
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagicIndicator magicIndicator = new MagicIndicator(activity);
        activity.setContentView(magicIndicator, new FrameLayout.LayoutParams(600, 100));
        String[] tabs = {"推荐", "书库", "听力"};
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the same array that getTitleView indexes, so index stays
                // within 0..2.
                return tabs.length;
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(tabs[index]);
                title.setNormalColor(Color.BLACK);
                title.setSelectedColor(Color.RED);
                return title;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.RED);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Measures and lays out by hand at the content size, so the strip has its size before any
        // page event is sent.
        magicIndicator.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        magicIndicator.layout(0, 0, 600, 100);

        // Titles are found by their text rather than by position in the navigator's inner views.
        ColorTransitionPagerTitleView first = findTitle(navigator, "推荐");
        ColorTransitionPagerTitleView second = findTitle(navigator, "书库");
        // Before any scroll, page 0 counts as selected, so the first title starts red and the
        // second starts black.
        assertEquals(Color.RED, first.getCurrentTextColor());
        assertEquals(Color.BLACK, second.getCurrentTextColor());

        // Fully scrolled to the second page, the colours have swapped.
        magicIndicator.onPageScrolled(0, 1f, 600);
        // An offset of 1f from position 0 means the move to page 1 is complete. The transition is
        // at its end: the first title is fully black and the second fully red.
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.RED, second.getCurrentTextColor());

        // Selecting page 2 with no scroll still recolours the titles: the third turns red and the
        // second, the page just scrolled to, goes back to black.
        magicIndicator.onPageSelected(2);
        assertEquals(Color.RED, findTitle(navigator, "听力").getCurrentTextColor());
        assertEquals(Color.BLACK, second.getCurrentTextColor());
    }

    /**
     * Depth-first search from root for the first ColorTransitionPagerTitleView whose text equals
     * text. contentEquals compares the CharSequence from getText with the String. Returns null
     * when nothing matches, so a missing title surfaces later as a NullPointerException rather
     * than as an assertion.
     */
    private static ColorTransitionPagerTitleView findTitle(View root, String text) {
        if (root instanceof ColorTransitionPagerTitleView
                && text.contentEquals(((ColorTransitionPagerTitleView) root).getText())) {
            return (ColorTransitionPagerTitleView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ColorTransitionPagerTitleView found = findTitle(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
