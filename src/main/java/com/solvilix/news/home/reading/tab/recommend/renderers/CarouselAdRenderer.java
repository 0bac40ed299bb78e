/*
 * Renders the featured banner carousel on the recommend page: a header with title and description,
 * an auto-scrolling pager of banners fed by BannerPagerAdapter, and a dot indicator kept in step
 * with the selected page. The constructor sizes and configures the pager once. bind swaps in the
 * banners, reattaches the adapter, and auto-scrolls only when there is more than one banner. Page
 * changes move the indicator, write the banner title into the bound item and notify the listener.
 * A lifecycle observer stops auto-scroll on destroy.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.news.misc.cview.PagerDotIndicator;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.news.ui.BannerPagerAdapter;
import app.reading.home.ReadingHomeAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;
import tinting.DensityUtil;

/**
 * 首页推荐页的精选
 */
public class CarouselAdRenderer extends BaseViewHolder<CarouselAdRenderer.CarouselItem, ReadingHomeAdapter.ReadingHomeView> {

    private final BannerPagerAdapter bannerAdapter;
    private final PagerDotIndicator indicator;
    private final AutoScrollViewPager bannerPager;
    private final TextView descView;
    private final TextView titleView;
    /**
     * The item most recently bound. onPageSelected writes the selected banner's title into it, and
     * it is skipped while no item has been bound.
     */
    private CarouselAdRenderer.CarouselItem carouselItem;

    @SensorsDataInstrumented
    private void onSeeAllClicked(View v) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            listener.onRefresh();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public CarouselAdRenderer(final View root) {
        super(root);
        View seeAllView = findView(R.id.tv_see_all);
        seeAllView.setOnClickListener(this::onSeeAllClicked);
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        int leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin11);
        int pageMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin6);
        bannerPager = (AutoScrollViewPager) findView(R.id.id_banner_pager);
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // The pager is the screen width minus margin11 on each side, and its height is 35% of that
        // width; e.g. a 1080 px screen with a 40 px margin gives 1000 px by 350 px.
        params.width = screenWidth - leftMargin * 2;
        params.height = (int) (params.width * 0.35);
        bannerPager.setInterval(1500);
        // This offscreen limit of 2 only holds until bind, which replaces it with the banner
        // count.
        bannerPager.setOffscreenPageLimit(2);

        bannerPager.setPageMargin(pageMargin);
        bannerPager.setClipChildren(false);
        bannerPager.setPageTransformer(false, new ScalePageTransformer());
        bannerPager.setAutoScrollDurationFactor(6);

        bannerAdapter = new BannerPagerAdapter(getContext());
        // A banner tap passes its position, object type and id, redirect URL and title to
        // openStudyPlan, then tracks it with the banner's title and user type; with no listener,
        // nothing happens.
        bannerAdapter.setOnBannerClickListener((position, banner) -> {
            ReadingHomeAdapter.ReadingHomeView v = getListener();
            if (v != null) {
                v.openStudyPlan(position, banner.objectType, banner.objectId,
                    banner.redirectUrl, banner.title);
                TrackHelper.getInstance().trackBannerAdsClick(banner.title, banner.userType, "首页编辑精选");
            }
        });
        indicator = (PagerDotIndicator) findView(R.id.id_banner_indicator);
        indicator.setCurrentDotWidth(getContext().getResources().getDimensionPixelSize(R.dimen.width5));
        indicator.setDotColor(ContextCompat.getColor(getContext(), R.color.color_e0e0e0));
        indicator.setCurrentDotColor(ContextCompat.getColor(getContext(), R.color.color_e0e0e0));
        indicator.setDotGap(DensityUtil.dpToPx(getContext(), 5f));
        indicator.setDotRadius(DensityUtil.dpToPx(getContext(), 2.5f));
        descView = (TextView) findView(R.id.tv_desc);
        titleView = (TextView) findView(R.id.tv_title);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private Rect bounds = new Rect();
            @Override
            public void onPageSelected(int position) {
                if (bannerAdapter.getCount() == 0) {
                    return;
                }
                // Maps the pager position to a banner index by stepping back one and wrapping.
                // With 3 banners, position 1 gives 0, position 3 gives 2 and position 0 gives 2.
                // The zero-count check above prevents a modulo by zero.
                int bindPos = (position + bannerAdapter.getCount() - 1) % bannerAdapter.getCount();
                indicator.setCurrentIndex(bindPos);
                indicator.updateIfNeeded();
                // The title write-back and listener call happen only after bind has stored an
                // item; the indicator moves either way.
                if (carouselItem != null) {
                    Banner banner = bannerAdapter.getBanner(bindPos);
                    carouselItem.bannerTitle = banner.title;
                    ReadingHomeAdapter.ReadingHomeView v = getListener();
                    if (v != null) {
                        v.onBannerClicked(banner, root);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Context ctx = root.getContext();
        // The onDestroy observer is registered only when the view's context is a LifecycleOwner;
        // otherwise auto-scroll is never stopped here.
        if (ctx instanceof LifecycleOwner) {
            ((LifecycleOwner) ctx).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull @NotNull LifecycleOwner owner) {
                    bannerPager.stopAutoScroll();
                }
            });
        }
    }

    @Override
    public void bind(CarouselAdRenderer.CarouselItem item) {
        carouselItem = item;
        if (item.banners != null) {
            bannerAdapter.setBanners(item.banners);
        } else {
            bannerAdapter.setBanners(null);
        }
        // Setting the adapter again on each bind makes the pager rebuild its pages from the new
        // list. The offscreen limit then becomes the banner count, so every page is kept
        // instantiated.
        bannerPager.setAdapter(bannerAdapter);
        int itemCount = bannerAdapter.getCount();
        bannerPager.setOffscreenPageLimit(itemCount);
        // With zero or one banner, auto-scroll is stopped instead of started, and the indicator
        // gets that same count of dots.
        if (itemCount > 1) {
            bannerPager.startAutoScroll();
        } else {
            bannerPager.stopAutoScroll();
        }
        indicator.setDotSize(itemCount);
        indicator.updateIfNeeded();
        titleView.setText(item.title);
        descView.setText(item.desc);
    }

    /**
     * bind does not read bannerTitle; the page-change listener fills it with the selected banner's
     * title.
     */
    public static class CarouselItem extends ListItem {
        public String bannerTitle;
        public List<Banner> banners;
        public String title;
        public String desc;

        protected CarouselItem() {
            super(0);
        }
    }

    /**
     * Scales each page vertically by how far it is from the centre: offset 0 gives 1.0, offset 0.5
     * gives 0.95, and offsets above 1 stay at 0.9. The offset is first reduced modulo the current
     * banner count.
     */
    class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float positionOffset) {
            float myOffset = positionOffset % bannerAdapter.getCount();

            if (myOffset <= 1.0f) {
                float scale = 0.9f + (1 - Math.abs(myOffset)) * (1.0f - 0.9f);
                page.setScaleY(scale);
            } else {
                page.setScaleY(0.9f);
            }
        }
    }
}
