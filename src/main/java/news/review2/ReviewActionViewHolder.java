/*
 * Row that asks the list listener to load more reviews whenever the whole item view is tapped; its
 * item carries nothing beyond a view type.
 */
package news.review2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import recycler.BaseViewHolder;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;

public class ReviewActionViewHolder extends BaseViewHolder<ReviewActionViewHolder.ReviewActionItem, ReviewMultiTypeAdapter.ReviewListener> {


    public ReviewActionViewHolder(View view) {
        super(view);

    }

    @Override public void bind(ReviewActionItem item) {
        // Rewired on each bind; the handler reads no item data, and with no listener set only the
        // analytics tracking call runs.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onLoadMore();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public static class ReviewActionItem extends ListItem {


        public ReviewActionItem(int viewType) {
            super(viewType);
        }
    }
}
