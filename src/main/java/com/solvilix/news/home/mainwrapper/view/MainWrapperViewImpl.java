/*
 * Hosts a two-page pager with a tab strip above it: the pages' views come from the presenter, and
 * the titles are built by a CommonNavigator bound to the pager. Selecting a page logs it, tells
 * the presenter and saves the index through NewsTabPrefs; the constructor then restores a saved
 * index and clears it once applied. Theme events switch the title color between two values and
 * rebuild the titles. The constructor sets the pager adapter and the colors before setupNavigator,
 * because the title views read pagerAdapter and currentColor.
 */
package com.solvilix.news.home.mainwrapper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.analytics.tracker.ProductTracker;
import com.solvilix.news.article.news.log.NewsEventLogger;
import com.solvilix.news.common.utils.NewsTabPrefs;
import com.solvilix.news.home.mainwrapper.presenter.MainWrapperPresenter;
import com.solvilix.news.home.thiz.event.ThemeChangeEvent;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.ui.cview.tab.ViewPagerHelper;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import tabunit.DensityUtils;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import com.solvilix.ui.cview.tab.navigator.indicators.ScaleTransitionPagerTitleView;

public class MainWrapperViewImpl extends SBMvpView<MainWrapperPresenter> implements MainWrapperView {

    private final int selectedColor;
    private final int normalColor;
    /**
     * Color applied to every tab title; onThemeChanged moves it between selectedColor and
     * normalColor.
     */
    private int currentColor;

    private View rootView;
    SolvilixViewPager viewPager;
    private MagicIndicator tabIndicator = (MagicIndicator) getActivity().findViewById(R.id.tab_home_tabs_container);
    private final SamplePagerAdapter pagerAdapter;

    public MainWrapperViewImpl(Activity activity) {

        super(activity);

        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home_main_wrapper, null);
        viewPager = (SolvilixViewPager) rootView.findViewById(R.id.tab_home_container);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Page 1 is the book tab and page 0 the short-article tab; each logs its own
                // event.
                if (position == 1) {
                    ReadingEventLogger.logBookTabSelected(getActivity());
                    ProductTracker.getInstance().trackBookTabSelected();
                } else if (position == 0) {
                    NewsEventLogger.logNewsTabShown(getActivity());
                }

                // Posting runs the presenter callback and the save on a later message-loop pass,
                // after the selection change has been dispatched.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getPresenter() != null) {
                            getPresenter().onTabSelected(position);
                        }
                        NewsTabPrefs.saveTab(getActivity(), position);
                    }
                });
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        selectedColor = ContextCompat.getColor(getActivity(), R.color.color_fff_white_99ffffff_white);
        normalColor = ContextCompat.getColor(getActivity(), R.color.color_4a4a4a);
        currentColor = normalColor;

        setupNavigator();
        restoreSelectedTab();

        NewsEventLogger.logNewsTabShown(getActivity());
    }

    class SamplePagerAdapter extends PagerAdapter {

        /**
         * restoreSelectedTab checks saved indexes against the same bound of 2.
         */
        private static final int PAGE_CNT = 2;

        private String[] mTabLabels = {"短文", "书籍"};

        public SamplePagerAdapter() {

        }

        public CharSequence getPageTitle(int position) {
            return mTabLabels[position];
        }

        public int getCount() {
            return PAGE_CNT;
        }

        /**
         * The presenter builds each page's view; that view is also the page key, which
         * isViewFromObject compares by identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            if (getPresenter() != null) {
                v = getPresenter().createPageView(position);
            }
            if (v != null) {
                container.addView(v);
            }
            return v;
        }

        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    public View getRootView() {
        return rootView;
    }

    private void setupNavigator() {
        // One bold medium typeface is created and shared by every title view.
        final Typeface tabTitleFace = Typeface.create("sans-serif-medium", Typeface.BOLD);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the pager adapter, so the strip has 2 titles, or 0 while the
                // adapter is unset.
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(position));

                // 7 dp of horizontal padding is converted to pixels for the current screen
                // density.
                int padding = DensityUtils.dip2px(context, 7.0);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setTextSize(24);
                titleView.setTypeface(tabTitleFace);
                // Normal and selected colors both get currentColor, so the title color does not
                // change with selection, only with theme.
                titleView.setNormalColor(currentColor);
                titleView.setSelectedColor(currentColor);
                titleView.setMinScale(0.75f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Moving the pager fires onPageSelected, so a tapped tab is logged and
                        // saved like a swiped one.
                        viewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the strip shows titles only.
                return null;
            }
        });
        this.tabIndicator.setNavigator(commonNavigator);
        // Binding lets the strip follow the pager's page changes.
        ViewPagerHelper.bind(this.tabIndicator, viewPager);
    }

    @Override
    public void restoreSelectedTab() {
        // The range check keeps an out-of-range saved value from reaching setCurrentItem.
        int position = NewsTabPrefs.getSavedTab(getActivity());
        // 规避崩溃
        if (position >= 0 && position < 2) {
            // The saved value is cleared only when it moves the pager; if the pager is already on
            // that tab, it stays stored.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
                NewsTabPrefs.clearSavedTab(getActivity());
            }
        }
    }

    @Override
    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        if (event == null) {
            return;
        }

        // Updates only when the color must change: a dark background needs selectedColor, a light
        // one normalColor; repeated events for the same theme do nothing.
        if (event.isDarkBackground && currentColor != selectedColor || !event.isDarkBackground && currentColor != normalColor) {
            currentColor = event.isDarkBackground ? selectedColor : normalColor;
            // Refreshing the navigator rebuilds the title views so they pick up the new
            // currentColor.
            this.tabIndicator.getNavigator().notifyDataSetChanged();
        }
    }

}
