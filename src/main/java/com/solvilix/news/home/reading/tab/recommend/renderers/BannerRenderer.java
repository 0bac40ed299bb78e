/*
 * Shows an optional banner image for a book group. A tap opens the group through the holder's
 * callback and records an ad-click event. The image stays hidden until bindData receives a
 * non-empty URL.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.reading.home.ReadingHomeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;

public class BannerRenderer
        extends BaseViewHolder<BannerRenderer.BannerData, ReadingHomeAdapter.ReadingHomeView> {

    public static class BannerData extends ListItem {
        public String groupId;
        public String groupName;
        public String bookId;
        public String source;
        public String imageUrl;

        /**
         * The item type is fixed at 0. The constructor is protected, so instances come only from
         * this package or from subclasses.
         */
        protected BannerData() {
            super(0);
        }
    }

    /**
     * Field initializers run after super(view), so findView can already resolve the view here.
     */
    private final ImageView bannerView = (ImageView) findView(R.id.iv_group_banner);
    private final ImageLoader imageLoader;

    public BannerRenderer(View view) {
        super(view);
        // Hidden until a bind supplies an image URL.
        bannerView.setVisibility(View.GONE);
        this.imageLoader = new ImageLoader(getContext());
    }

    /**
     * data must not be null. With an empty or null URL the banner is hidden and its click listener
     * is cleared.
     */
    @Override
    public void bindData(BannerData data) {
        if (!TextUtils.isEmpty(data.imageUrl)) {
            bannerView.setVisibility(View.VISIBLE);
            imageLoader
                    .loadUrl(data.imageUrl)
                    .placeholder(R.drawable.bg_shape_book_cover)
                    .into(bannerView);
            // The listener is set again on each bind, so the lambda holds the current item.
            bannerView.setOnClickListener(view -> {
                onBannerClick(data, view);
            });
        } else {
            bannerView.setVisibility(View.GONE);
            bannerView.setOnClickListener(null);
        }
    }

    @SensorsDataInstrumented
    private void onBannerClick(BannerData data, View view) {
        ReadingHomeAdapter.ReadingHomeView readingHomeView;
        // Opening the group and the ad-click event both need the callback; the generic click
        // tracking below runs regardless.
        if ((readingHomeView = getCallback()) != null) {
            readingHomeView.openNews(data.groupId);
            // 这里监测banner的点击
            TrackHelper.getInstance().trackBookGroupAdsClick(data.groupName,
                    data.bookId, data.source);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
