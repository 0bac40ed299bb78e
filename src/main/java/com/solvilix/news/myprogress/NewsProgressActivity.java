/*
 * Hosts two tabbed pages of progress statistics: the news progress view on page 0 and the reading
 * progress view on page 1. onCreate wires each StatsView to its presenter and model, builds the
 * pager and the tab navigator, and only then asks both presenters to refresh. TabPagerAdapter
 * returns each StatsView's own view as the page, and its count and titles also drive the tab
 * strip.
 */
package com.solvilix.news.myprogress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.myprogress.news.model.NewsProgressModelImpl;
import com.solvilix.news.myprogress.news.view.NewsProgressViewImpl;
import com.solvilix.news.myprogress.reading.model.ReadingProgressModelImpl;
import com.solvilix.news.myprogress.reading.view.ReadingProgressViewImpl;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import news.progress.ProgressPresenterImpl;
import stats.StatsView;
import readingpresenter.ReadingProgressPresenterImpl;
import com.solvilix.ui.cview.tab.ViewPagerHelper;
import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import tabunit.DensityUtils;

/**
 * 我的阅读进度
 */
public class NewsProgressActivity extends NewsActivity {

    /**
     * Builds the Intent that opens this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NewsProgressActivity.class);
    }

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private TabPagerAdapter pagerAdapter;

    private StatsView newsProgressView;
    private StatsView readingProgressView;

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_base);
    }

    @Override
    public void statusBarModeChange() {
        getSoftBar()
                .getStatusBar()
                .fitToolbar(getToolbar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_progress);

        // Both presenters are set up in the same order: model, then view, then a manager from
        // createBridgeNode, then onStart.
        ProgressPresenterImpl progressPresenter = new ProgressPresenterImpl();
        progressPresenter.setModel(new NewsProgressModelImpl(this));
        // The views are kept in fields because TabPagerAdapter reads them when the pager builds
        // its pages.
        newsProgressView = new NewsProgressViewImpl(this);
        progressPresenter.attachView(newsProgressView);
        progressPresenter.initManager(createBridgeNode());
        progressPresenter.onStart();

        ReadingProgressPresenterImpl mReadingPresenter = new ReadingProgressPresenterImpl();
        mReadingPresenter.setModel(new ReadingProgressModelImpl(this));
        readingProgressView = new ReadingProgressViewImpl(this);
        mReadingPresenter.attachView(readingProgressView);
        mReadingPresenter.initManager(createBridgeNode());
        mReadingPresenter.onStart();

        magicIndicator = findViewById(R.id.id_magic_indicator);
        viewPager = findViewById(R.id.id_view_pager);
        // The field is assigned before setupNavigator, because its title views call
        // pagerAdapter.getPageTitle.
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        setupNavigator();

        // Refresh comes last, after both views are attached and the pager and tabs exist.
        progressPresenter.refresh();
        mReadingPresenter.refresh();
    }

    // 配置导航相关的样式
    private void setupNavigator() {
        // The selected title color is the same color the indicator line uses.
        int selectedColor = ContextCompat.getColor(
                this, R.color.color_fff_white_222222_white);
        final int normalColor = ContextCompat.getColor(
                this, R.color.color_my_progress_tab_normal);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(false);
        commonNavigator.setLeftPadding(DensityUtils.dip2px(this, 40.0));
        commonNavigator.setRightPadding(DensityUtils.dip2px(this, 40.0));
        // The tab count follows the pager adapter, so there is one tab per page.
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                // A line indicator 3 dp high and 34 dp wide.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(NewsProgressActivity.this,
                        R.color.color_fff_white_222222_white));
                indicator.setLineHeight(DensityUtils.dip2px(NewsProgressActivity.this, 3.0));
                indicator.setLineWidth(DensityUtils.dip2px(NewsProgressActivity.this, 34.0));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(index));
                titleView.setTextSize(17f);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                // Tapping a title switches the pager to that page and reports the click to the
                // Sensors Data auto-track helper.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Each page is the StatsView's view itself, so isViewFromObject compares it by identity with
     * what instantiateItem returned.
     */
    class TabPagerAdapter extends PagerAdapter {

        // 标题
        private String[] titles = new String[]{"短文进度", "书籍进度"};
        @Override
        public int getCount() {
            // Two pages, titled short-article progress and book progress.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 maps to the news progress view and 1 to the reading progress view; when a
            // view is missing, null is returned and nothing is added to the container.
            View view = null;
            if (position == 0) {
                if (newsProgressView != null) {
                    view = newsProgressView.getView();
                }
            } else if (position == 1) {
                if (readingProgressView != null) {
                    view = readingProgressView.getView();
                }
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }
    }

}
