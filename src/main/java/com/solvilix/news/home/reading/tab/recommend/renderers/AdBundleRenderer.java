/*
 * Renders a group-advertisement card in the reading home list: a header with title, description
 * and a total label, above a two-column grid of banners. bind copies the item's text into the
 * header and hands its banner list to ReadingAdAdapter. It also keeps the title, so later banner
 * clicks can report it to TrackHelper. A banner tap opens that banner's link through the listener.
 * A tap on the total label opens the group by id and title.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import java.util.List;

import app.news.ui.ReadingAdAdapter;
import news.home.model.HomeBannerData;
import decoration.SpacingDecoration;
import app.reading.home.ReadingHomeAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;

public class AdBundleRenderer extends BaseViewHolder<AdBundleRenderer.AdBundleItem, ReadingHomeAdapter.ReadingHomeView> {

    private final TextView titleView;
    private final TextView descView;
    private final TextView totalView;
    private final ReadingAdAdapter adapter;
    /**
     * Title of the most recently bound item, read by onAdItemClicked as the tracking source. It
     * stays null until bind has run once.
     */
    private String trackTitle;

    public AdBundleRenderer(View view) {
        super(view);
        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(R.id.tv_desc);
        totalView = (TextView) findView(R.id.tv_total);
        RecyclerView adView = (RecyclerView) findView(R.id.rv_ad);
        // A GridLayoutManager with span count 2 puts two banners per row. It is held as its
        // LinearLayoutManager supertype, which declares setInitialPrefetchItemCount.
        LinearLayoutManager lm = new GridLayoutManager(getContext(), 2);
        lm.setInitialPrefetchItemCount(4);
        adView.setLayoutManager(lm);
        adView.setItemViewCacheSize(4);
        adView.setHasFixedSize(true);
        // With nested scrolling off, the grid moves with the outer home list instead of scrolling
        // on its own; fixed size tells RecyclerView that adapter changes do not alter its size.
        adView.setNestedScrollingEnabled(false);
        adView.setLayoutManager(lm);
        adapter = new ReadingAdAdapter(getContext());
        adapter.setOnItemClickListener(this::onAdItemClicked);
        adView.setAdapter(adapter);
        // Pixel sizes from dimension resources give the left, right and top gaps passed to
        // SpacingDecoration.
        Resources res = getContext().getResources();
        int leftMargin = res.getDimensionPixelSize(R.dimen.margin6);
        int rightMargin = res.getDimensionPixelSize(R.dimen.margin11);
        int topSpacing = res.getDimensionPixelSize(R.dimen.margin7);
        adView.addItemDecoration(
            new SpacingDecoration(leftMargin, rightMargin, topSpacing)
        );
    }

    /**
     * position comes from ReadingAdAdapter's click callback; with no listener or a null banner at
     * that position, the tap neither navigates nor tracks.
     */
    private void onAdItemClicked(int position) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            HomeBannerData banner = adapter.getItem(position);
            if (banner == null) {
                return;
            }
            listener.openTopic(banner.link);
            TrackHelper.getInstance().trackBookGroupAdsClick(banner.subtitle, trackTitle, "分组广告");
        }
    }

    @SensorsDataInstrumented
    private void onTotalClicked(String groupId, String title,
                                 View v) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            listener.openBook(groupId, title);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(AdBundleItem item) {
        if (item == null) {
            return;
        }
        String groupId = item.groupId;
        String title = item.title;
        trackTitle = title;
        titleView.setText(title);
        descView.setText(item.desc);
        // The total is written as a plain integer after the fixed prefix, e.g. total 12 gives
        // 全部12; the DefaultLocale lint check is suppressed for this format call.
        totalView.setText(String.format("全部%d", item.total));
        adapter.setData(item.items);
        // groupId and title are captured now, so a later tap opens the group that was bound at
        // this moment.
        totalView.setOnClickListener(v -> onTotalClicked(groupId, title, v));
    }

    public static class AdBundleItem extends ListItem {
        public String groupId;
        public String title;
        public String desc;
        public int total;
        public List<HomeBannerData> items;

        protected AdBundleItem() {
            super(0);
        }
    }
}
