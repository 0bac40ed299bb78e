/*
 * Binds a section header with the category name, subtitle and a "全部N" total link. The link reaches
 * openBookDetail through the callback only for items whose kind is 2; other kinds still record the
 * click.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import app.reading.home.ReadingHomeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.news.R;
import recycler.BaseViewHolder;
import recycler.ListItem;
import bookgroup.GroupBookItem;

import java.util.List;

public class StatsHeaderRenderer
        extends BaseViewHolder<StatsHeaderRenderer.StatsHeaderData, ReadingHomeAdapter.ReadingHomeView> {
    public static class StatsHeaderData
            extends ListItem {
        public int totalCount;
        public String categoryId;
        public String categoryName;
        public String subtitle;
        public String extra;
        public int kind;
        public List<GroupBookItem> books;

        protected StatsHeaderData() {
            super(0);
        }
    }

    private TextView titleView;
    private TextView descView;
    private TextView totalView;

    public StatsHeaderRenderer(View view) {
        super(view);

        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(R.id.tv_desc);
        totalView = (TextView) findView(R.id.tv_total);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bindData(StatsHeaderData data) {
        // A null item leaves the views and the total link as they were bound before.
        if (null == data) {
            return;
        }

        titleView.setText(data.categoryName);
        descView.setText(data.subtitle);
        // For example, totalCount 8 shows "全部8", formatted with the default locale.
        totalView.setText(String.format("全部%d", data.totalCount));
        final String categoryId = data.categoryId;
        final String categoryName = data.categoryName;
        totalView.setOnClickListener(v -> {
            ReadingHomeAdapter.ReadingHomeView view = getCallback();
            // The kind check runs at click time against the captured item, so each bind decides
            // for its own data.
            if (view != null && data.kind == 2) {
                view.openBookDetail(categoryId, categoryName);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
