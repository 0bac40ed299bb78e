/*
 * Footer item whose whole view, when tapped, calls the holder's callback onRetry if a callback is
 * set and then records the click. bindData ignores its item, so the listener is set once in the
 * constructor.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.view.View;

import app.reading.home.ReadingHomeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class SeeAllRenderer
        extends BaseViewHolder<ListItem, ReadingHomeAdapter.ReadingHomeView> {

    public SeeAllRenderer(View view) {
        super(view);

        view.setOnClickListener(this::onSeeAllClick);
    }

    @SensorsDataInstrumented
    private void onSeeAllClick(View v) {
        ReadingHomeAdapter.ReadingHomeView retryable = getCallback();
        if (null != retryable) {
            retryable.onRetry();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData(ListItem data) {
    }
}
