/*
 * Wraps an auto-scrolling banner pager and its dot indicator inside a list item view. The
 * constructor sizes the pager from the screen width and wires a BannerPagerAdapter whose clicks
 * come back through onBannerClick. It also installs one page-change listener that feeds both the
 * indicator and the optional BannerEventListener. setBanners replaces the data, shows or hides the
 * whole container, resets the indicator's circle count and starts or stops auto scroll by banner
 * count. The listener field is checked for null before every callback, so it may be set at any
 * time or left unset.
 */
package app.home.banner;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.news.ui.BannerPagerAdapter;
import com.arialyy.aria.R;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.indicators.ScaleCircleNavigator;

import java.util.List;

import tinting.DensityUtil;
import tracking.TrackHelper;

/**
 * Banner轮播视图
 */
public class BannerHolder {

    private final BannerPagerAdapter bannerAdapter;
    private final MagicIndicator bannerIndicator;
    private final ScaleCircleNavigator navigator;
    private final View bannerContainer;
    private final AutoScrollViewPager bannerPager;

    // Banner事件监听器
    private BannerEventListener listener;

    public BannerHolder(View itemView) {
        Context context = itemView.getContext();
        int screenWidth = DensityUtil.getScreenWidth(context);
        int dp15 = context.getResources().getDimensionPixelSize(R.dimen.margin7);
        bannerContainer = itemView.findViewById(com.solvilix.news.R.id.id_banner_container);
        // The container stays hidden until setBanners receives a non-empty list.
        bannerContainer.setVisibility(View.GONE);
        bannerPager = itemView.findViewById(com.solvilix.news.R.id.id_banner_pager);
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // The pager is the screen width minus the margin on both sides, and its height is 35% of
        // that width; for example a 1080 px screen with a 30 px margin gives 1020 px wide and 357
        // px high, the cast dropping any fraction.
        params.width = screenWidth - dp15 * 2;
        params.height = (int) (params.width * 0.35f);
        bannerPager.setInterval(3000L);
        bannerPager.setOffscreenPageLimit(2);
        bannerPager.setPageMargin(dp15);
        // Turning off child clipping lets page content draw outside the pager's own bounds.
        bannerPager.setClipChildren(false);
        bannerPager.setAutoScrollDurationFactor(6.0);
        bannerIndicator = itemView.findViewById(com.solvilix.news.R.id.id_banner_indicator);
        bannerAdapter = new BannerPagerAdapter(context);
        // Clicks on a banner are routed to onBannerClick, which reports them to the listener.
        bannerAdapter.setOnBannerClickListener((position, banner) -> onBannerClick(position, banner));
        bannerPager.setAdapter(bannerAdapter);

        int normalCircleColor = ContextCompat.getColor(context, R.color.color_tfff_white_555_gray);
        int selectedCircleColor = ContextCompat.getColor(context, R.color.color_fff_white_666_gray);
        navigator = new ScaleCircleNavigator(context);
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.width1);
        navigator.setMinRadius(radius);
        // The selected dot is drawn with a radius one pixel larger than the others.
        navigator.setMaxRadius(radius + 1);
        navigator.setNormalCircleColor(normalCircleColor);
        navigator.setSelectedCircleColor(selectedCircleColor);
        bannerIndicator.setNavigator(navigator);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Reused on every page selection to receive the pager's on-screen rectangle.
            private Rect visibleRect = new Rect();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 最后一个Banner滑出超过一半时，指示器不再指向它
                if (position == bannerAdapter.getCount() - 1 &&
                        positionOffset > 0.5f) {
                    // For example with 4 banners, position 3 and offset 0.6 pass -1 to the
                    // indicator, while the listener below still receives the real position 3.
                    bannerIndicator.onPageScrolled(-1, positionOffset, positionOffsetPixels);
                } else {
                    bannerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                bannerIndicator.onPageSelected(position);
                // 检查Banner是否有80%可见
                boolean visible = bannerPager.getGlobalVisibleRect(visibleRect);
                if (listener != null) listener.onBannerVisibilityChanged(position,
                        visible && visibleRect.height() >= bannerPager.getMeasuredHeight() * 0.8);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                bannerIndicator.onPageScrollStateChanged(state);
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Both the listener callback and the click tracking run only while a listener is set; with no
     * listener a click has no effect here.
     */
    private void onBannerClick(int position, Banner banner) {
        if (listener != null) {
            listener.onBannerClicked(position, banner.objectType, banner.objectId, banner.redirectUrl, banner.title);
            TrackHelper.getInstance().trackBannerAdsClick(banner.title, banner.userType, "畅读会员专区");
        }
    }

    /**
     * 获取指定位置的Banner数据
     *
     * @param position Banner位置
     * @return Banner数据
     */
    public Banner getBanner(int position) {
        return bannerAdapter.getBanner(position);
    }

    public void stopAutoScroll() {
        bannerPager.stopAutoScroll();
    }

    /**
     * A null list also hides the container and empties the adapter.
     */
    public void setBanners(List<Banner> banners) {
        bannerContainer.setVisibility(banners != null && !banners.isEmpty() ? View.VISIBLE : View.GONE);
        if (banners != null) {
            bannerAdapter.setBanners(banners);
        } else {
            bannerAdapter.setBanners(null);
        }
        // Setting the adapter again makes the pager rebuild its pages from the new data.
        bannerPager.setAdapter(bannerAdapter);
        // Keeping as many offscreen pages as there are banners keeps every banner page alive at
        // once.
        bannerPager.setOffscreenPageLimit(bannerAdapter.getCount());
        // Auto scroll starts only when there are at least two banners. A single banner or an empty list
        // gets the same call that stopAutoScroll makes.
        if (bannerAdapter.getCount() > 1) {
            bannerPager.startAutoScroll();
        } else {
            bannerPager.stopAutoScroll();
        }
        // The dot count follows the adapter count and is redrawn after each data change.
        navigator.setCircleCount(bannerAdapter.getCount());
        navigator.notifyDataSetChanged();
    }

    /**
     * Passing null turns off all callbacks and the click tracking.
     */
    public void setListener(BannerEventListener listener) {
        this.listener = listener;
    }

    /**
     * Banner的监听器
     */
    public interface BannerEventListener {

        /**
         * Banner被点击
         *
         * @param position           Banner位置
         * @param objectType         Banner对象类型
         * @param objectId           Banner对象Id
         * @param redirectUrl        Banner跳转Url
         * @param redirectUrlTitle   Banner标题
         */
        void onBannerClicked(int position, int objectType, String objectId, String redirectUrl, String redirectUrlTitle);

        /**
         * Banner被选中
         *
         * @param position 当前位置
         * @param visible  banner是否有80%可见
         */
        void onBannerVisibilityChanged(int position, boolean visible);

        /**
         * Banner滚动
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * Banner滚动状态变化
         */
        void onPageScrollStateChanged(int state);
    }
}
