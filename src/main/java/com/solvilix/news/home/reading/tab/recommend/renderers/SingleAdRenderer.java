/*
 * Shows a single advertisement image in the reading home list and turns a tap on it into an
 * openTopic call with the banner's link.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import news.home.model.HomeBannerData;
import app.reading.home.ReadingHomeAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class SingleAdRenderer extends BaseViewHolder<SingleAdRenderer.SingleAdItem, ReadingHomeAdapter.ReadingHomeView> {

    private final ImageLoader imageLoader;
    private final ImageView adImage;

    public SingleAdRenderer(View view) {
        super(view);
        imageLoader = new ImageLoader(getContext());
        adImage = (ImageView) findView(R.id.iv_ad);
    }

    @Override
    public void bind(SingleAdItem item) {
        // A null item removes the click listener, so a recycled view stops opening the link of the
        // item it showed before; the image itself is left unchanged.
        if (item == null) {
            adImage.setOnClickListener(null);
            return;
        }
        imageLoader.loadUrl(item.banner.imageUrl)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(adImage);
        // The link is captured at bind time, so a tap opens the topic of the banner bound then,
        // even if the item's banner field changes later.
        String topic = item.banner.link;
        adImage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ReadingHomeAdapter.ReadingHomeView listener = getListener();
                if (listener != null) {
                    listener.openTopic(topic);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class SingleAdItem extends ListItem {
        public HomeBannerData banner;

        protected SingleAdItem() {
            super(0);
        }
    }
}
