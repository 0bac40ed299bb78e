/*
 * Row inflated from the empty-plan layout; its single button reports to
 * PlanListener.onRecommendClick.
 */
package app.news.plan;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import recycler.BaseViewHolder;
import recycler.ListItem;

class RecommendPlanViewHolder extends BaseViewHolder<ListItem, PlanAdapter.PlanListener> {
    public RecommendPlanViewHolder(View itemView) {
        super(itemView);
        // Wired once here, since bind gets no data to display.
        findView(R.id.btn_recommend_plan).setOnClickListener(this::onButtonClick);
    }

    @SensorsDataInstrumented
    private void onButtonClick(View view) {
        // The tap is tracked even when no listener is set.
        PlanAdapter.PlanListener listener = getListener();
        if (listener != null){
            listener.onRecommendClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bind(ListItem item) {

    }
}
