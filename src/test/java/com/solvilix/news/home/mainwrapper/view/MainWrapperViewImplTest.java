/*
 * Builds the wrapper view by hand inside a plain AppCompatActivity, with an anonymous
 * MainWrapperPresenter that makes a labelled TextView per page and records each reported tab. The
 * kept tab is saved before the view is constructed, and the restore check depends on that order.
 * findTitles finds the title row by its shape rather than by an id, then the test taps a title and
 * changes the theme.
 */
package com.solvilix.news.home.mainwrapper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.news.R;
import com.solvilix.news.common.utils.NewsTabPrefs;
import com.solvilix.news.home.mainwrapper.presenter.MainWrapperPresenter;
import com.solvilix.news.home.thiz.event.ThemeChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-tab home wrapper (short articles, books): it comes back on the tab kept from last time,
 * shows the presenter's page for each tab, and a tapped title turns to its tab, tells the presenter
 * and keeps the tab for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainWrapperViewImplTest {

    @Test
    public void restoresTheKeptTabAndTurnsToATappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.layout_home_main_wrapper);
        // The tab is saved before MainWrapperViewImpl is created, so whatever reads it during
        // setup sees 1.
        NewsTabPrefs.saveTab(activity, 1);

        final List<Integer> selected = new ArrayList<>();
        MainWrapperViewImpl view = new MainWrapperViewImpl(activity);
        view.setEventListener(new MainWrapperPresenter() {
            @Override
            public View createPageView(int position) {
                TextView page = new TextView(activity);
                page.setText(position == 0 ? "articles" : "books");
                return page;
            }

            @Override
            public void onTabSelected(int position) {
                // Records each position the view reports, so the test can check that a tap reached
                // the presenter.
                selected.add(position);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getRootView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewPager pager = view.getRootView().findViewById(R.id.tab_home_container);
        // The adapter is refreshed and the looper idled after the listener is set and the view
        // attached, so the pages and the restored tab are in place before the asserts.
        pager.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, view.getCurrentTab());
        // Restoring tab 1 must leave the kept value at 1.
        assertEquals(1, NewsTabPrefs.getSavedTab(activity));

        // findTitles returns the first LinearLayout whose first child is a TextView, which here
        // must be the row of two titles.
        LinearLayout titles = findTitles(activity.findViewById(R.id.tab_home_tabs_container));
        assertEquals(2, titles.getChildCount());
        assertEquals("短文", ((TextView) titles.getChildAt(0)).getText().toString());
        // Tapping title 0 must turn the pager, report 0 and save 0. selected may also hold earlier
        // positions, so the check uses contains rather than equality.
        titles.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, view.getCurrentTab());
        assertTrue(selected.contains(0));
        assertEquals(0, NewsTabPrefs.getSavedTab(activity));
        // After a theme change the title row is looked up again and must still hold exactly two
        // titles.
        view.onThemeChanged(new ThemeChangeEvent(true));
        assertEquals(2, findTitles(activity.findViewById(R.id.tab_home_tabs_container)).getChildCount());
    }

    /**
     * Depth-first search where the first match wins. A LinearLayout that is empty or whose first
     * child is not a TextView is searched inside instead, and null is returned if nothing matches.
     */
    private static LinearLayout findTitles(View root) {
        if (root instanceof LinearLayout && ((LinearLayout) root).getChildCount() > 0
                && ((LinearLayout) root).getChildAt(0) instanceof TextView) {
            return (LinearLayout) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                LinearLayout found = findTitles(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
