/*
 * Fills a section header with title, description and a total-count label, and makes that label
 * open the bundle through the page listener. The label opens the bundle only when the model's own
 * type field equals 2. Any other value still records the tap for analytics but does nothing else.
 */
package app.ralrevel;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import java.util.List;

import membership.page.MembershipPageAdapter;

import bookgroup.GroupBookItem;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class TitleViewHolder extends BaseViewHolder<TitleViewHolder.TitleModel, MembershipPageAdapter.MembershipPageListener> {
    private TextView titleView, descView, totalView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(com.arialyy.aria.R.id.tv_desc);
        totalView = (TextView) findView(R.id.tv_total);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(TitleModel data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.title);
        descView.setText(data.description);
        totalView.setText(String.format("全部%d", data.totalCount));
        // bundleId and title are copied when the listener is created, but data.type is read at tap
        // time through the captured model.
        totalView.setOnClickListener(new View.OnClickListener() {
            final String bundleId = data.bundleId;
            final String bundleName = data.title;

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null && data.type == 2) {
                    listener.openBundle(bundleId, bundleName);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class TitleModel extends ListItem {
        public String subtitle;
        public String title;
        public List<GroupBookItem> books;
        public String description;
        public int totalCount;

        /**
         * This field hides the type passed to ListItem and is separate from it. The constructor
         * does not set it, so it stays 0 unless assigned.
         */
        public int type;
        public String bundleId;
        public int bundleType;
        public int position;
        public String adTitle;
        public TitleModel(int type) {
            super(type);
        }
    }
}
