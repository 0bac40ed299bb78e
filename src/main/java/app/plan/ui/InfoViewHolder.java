/*
 * Shows a line of styled text in a search list row. On click, it passes the row's action code to
 * the listener's showPage and reports the click to the analytics auto-track helper.
 */
package app.plan.ui;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import recycler.BaseViewHolder;
import recycler.ListItem;

import search.SearchPageAdapter;

public class InfoViewHolder extends BaseViewHolder<InfoViewHolder.InfoItem, SearchPageAdapter.SearchPageListener> {

    /**
     * Looked up in a field initializer, which runs after super(itemView), so the item view is
     * already set.
     */
    private final TextView infoView = (TextView) findView(R.id.tv_info);

    public InfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(InfoItem data) {
        // A null item leaves the previous text and click listener in place.
        if (data == null) {
            return;
        }
        infoView.setText(data.text);
        infoView.setOnClickListener(v -> onInfoClick(data, v));
    }

    @SensorsDataInstrumented
    private void onInfoClick(InfoItem data, View view) {
        final SearchPageAdapter.SearchPageListener listener = getListener();
        if (listener != null) {
            listener.showPage(data.action);
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static class InfoItem extends ListItem {
        public Spanned text;
        public int action;

        public InfoItem(int type) {
            super(type);
        }
    }
}
