/*
 * Builds a three-tab pager screen. A ViewPager's adapter asks the view's event listener, an
 * ItemViewProvider, for each page's view. A MagicIndicator tab bar takes its titles from the same
 * adapter. The constructor finds both widgets, installs the adapter and resolves the two tab
 * colors. It then sets up the navigator, binds it to the pager and jumps to the requested tab.
 * Tapping a title switches to that page.
 */
package com.solvilix.news.mynews.thiz.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.ui.cview.tab.ViewPagerHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView;

import tabunit.DensityUtils;

import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;

import news.item.view.ItemViewProvider;

public class MyNewsViewImpl extends SBMvpView<ItemViewProvider> implements MyNewsViewContract {

    //tab 的当前界面
    final ViewPager viewPager;

    //tab Viewpager的Adapter
    final PageAdapter pagerAdapter;

    //tab 标题栏
    private final MagicIndicator tabIndicator;

    //tab 选中颜色
    int selectedColor;

    //tab 未选中颜色
    int normalColor;

    private int initialTab;

    public MyNewsViewImpl(Activity activity, int initialTab) {
        super(activity);
        this.initialTab = initialTab;
        tabIndicator = activity.findViewById(R.id.tabs_container);
        viewPager = activity.findViewById(R.id.id_view_pager);
        // The adapter is created before setupNavigator, whose getCount and getTitleView read the
        // page count and titles from it.
        pagerAdapter = new PageAdapter();
        viewPager.setAdapter(pagerAdapter);
        // selectedColor is used for both the indicator line and the selected title text.
        // normalColor is used only for unselected titles.
        selectedColor = ContextCompat.getColor(activity, R.color.color_base_dark_theme);
        normalColor = ContextCompat.getColor(activity, R.color.color_base_text1);
        // This call must follow every assignment above, because the navigator's callbacks read
        // pagerAdapter, viewPager and both colors.
        setupNavigator();

    }


    private void setupNavigator() {

        // 选中标题用 medium 字体，未选中用普通字体
        final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        final Typeface regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);

        CommonNavigator commonNavigator = new CommonNavigator(this.getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // The constructor assigns pagerAdapter before calling setupNavigator, so this
                // returns 3 in practice.
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(selectedColor);
                // The line height (3) and corner radius (1.5) are given in dp and passed through
                // DensityUtils.dip2px with the activity.
                indicator.setLineHeight(DensityUtils.dip2px(getActivity(), 3));
                indicator.setRoundRadius(DensityUtils.dip2px(getActivity(), 1.5));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int position) {
                // This anonymous subclass also swaps the typeface on selection: medium when
                // selected, regular when not.
                final SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(regularTypeface);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTypeface(mediumTypeface);
                    }
                };

                // The title is read from the adapter's array, so position must be 0, 1 or 2.
                titleView.setText(pagerAdapter.getPageTitle(position));
                titleView.setTextSize(15);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // position is final, so each listener keeps its own tab index and selects
                        // the pager page with that index.
                        viewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }
        });


        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
        // Runs after the tab bar is set up and bound. Index 0 is 收藏 (liked), 1 is 读完 (finished)
        // and 2 is 看过 (viewed).
        viewPager.setCurrentItem(initialTab);

    }


    /**
     * The page count and titles come from the fixed titles array. The page views are not built
     * here but borrowed from the event listener, then added to or removed from the container when
     * the pager asks.
     */
    private class PageAdapter extends PagerAdapter {
        /**
         * This order must match the presenter's provider: 0 liked, 1 finished, 2 viewed.
         */
        private String[] titles = new String[] {"收藏", "读完", "看过"};

        /**
         * @param container viewpager
         * @param position 需要添加的界面
         * @return 需要添加的界面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned view itself serves as the page key, which isViewFromObject compares by
            // identity.
            View view = getPageView(position);
            container.addView(view);
            return view;
        }


        /**
         * @param container viewpager
         * @param position 需要移除的界面
         * @param object instantiateItem() 返回的原界面（Object）
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; nothing else is released.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * 判断 instantiateItem() 返回的页面是否就是该 view。
         * @param view 当前页面
         * @param object instantiateItem() 返回的原界面（Object）
         * @return 是否等于
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        private View getPageView(int position) {
            // The listener is cast to ItemViewProvider. With no listener set, every page view is
            // null.
            return getEventListener() != null ? ((ItemViewProvider) getEventListener()).getItemView(position) : null;
        }
    }


}
