/*
 * Row shown when the plan list fails to load; its reload button reports to the PlanListener
 * through onReloadClick.
 */
package app.news.plan;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import recycler.BaseViewHolder;
import recycler.ListItem;

class LoadFailureViewHolder extends BaseViewHolder<ListItem, PlanAdapter.PlanListener> {
    public LoadFailureViewHolder(View itemView) {
        super(itemView);
        // The handler is wired once here, because the row has no data to bind.
        findView(R.id.btn_plan_reload).setOnClickListener(this::onReloadClick);
    }

    @SensorsDataInstrumented
    private void onReloadClick(View view) {
        // A null listener skips the callback, but the click is still tracked.
        PlanAdapter.PlanListener listener = getListener();
        if (listener != null){
            listener.onReloadClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bind(ListItem item) {

    }
}
