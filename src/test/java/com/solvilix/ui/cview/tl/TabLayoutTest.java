/*
 * Checks that a TabLayout driven by a TabAdapter selects a tab on a tap and reports it once.
 * TextTabs builds a fixed-width TextView per tab and binds the title and selected state onto it.
 * The adapter is set on the layout before the items are given, and a listener records each
 * position. Measure and layout create the tab views as children, and after a click the layout runs
 * again before selected states are read. A repeat selection and an out-of-range selection are then
 * shown to add no callback.
 */
package com.solvilix.ui.cview.tl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A row of tabs as the list screens use it: a tap selects a tab and tells the listener once.
 */
@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    /**
     * Minimal adapter over the plain Tab item type; its views are built in code with no layout
     * file.
     */
    static final class TextTabs extends TabAdapter<TabAdapter.Tab> {
        TextTabs(Activity activity) {
            super(activity);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent) {
            // Each view is 100 wide and fills the height, so the two tabs take 200 of the
            // 400-pixel width.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        protected void bindView(View view, TabAdapter.Tab item) {
            ((TextView) view).setText(item.getTitle());
            // Binding copies the item's selected flag onto the view, which is how the isSelected
            // assertions see the current tab.
            view.setSelected(item.isSelected());
        }
    }

    @Test
    public void aTapSelectsTheTabAndOutOfRangeSelectionsAreIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabLayout tabLayout = new TabLayout(activity);
        activity.setContentView(tabLayout, new FrameLayout.LayoutParams(400, 80));
        TextTabs tabs = new TextTabs(activity);
        tabLayout.setAdapter(tabs);
        tabs.setItems(Arrays.asList(new TabAdapter.Tab("短文"), new TabAdapter.Tab("书籍")));
        List<Integer> selected = new ArrayList<>();
        // Records each position the listener receives; after one tap the list should hold exactly
        // one entry.
        tabLayout.setOnTabSelectedListener((layout, position) -> selected.add(position));
        tabLayout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        tabLayout.layout(0, 0, 400, 80);

        // Child 1 is the second tab's view, and performClick goes through the same path as a user
        // tap.
        tabLayout.getChildAt(1).performClick();
        // A second measure and layout lets the rebind that follows selection reach the views
        // before their selected flags are checked.
        tabLayout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        tabLayout.layout(0, 0, 400, 80);
        assertEquals(Arrays.asList(1), selected);
        assertEquals(1, tabLayout.getCurrentItem());
        assertTrue(tabLayout.getChildAt(1).isSelected());
        assertFalse(tabLayout.getChildAt(0).isSelected());

        // The same tab again, and a tab that does not exist, change nothing.
        tabLayout.setCurrentItem(1);
        // Setting 1 again while 1 is current, then 5 with only two tabs, leaves the listener's
        // list unchanged.
        tabLayout.setCurrentItem(5);
        assertEquals(Arrays.asList(1), selected);
    }
}
