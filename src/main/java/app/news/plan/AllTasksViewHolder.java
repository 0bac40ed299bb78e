/*
 * Shows the all-tasks entry of the plan list from a ReadingProgress count, and passes taps to the
 * adapter's PlanListener as onMoreTasksClick.
 */
package app.news.plan;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import news.bean.ReadingProgress;

import recycler.BaseViewHolder;

class AllTasksViewHolder extends BaseViewHolder<ReadingProgress, PlanAdapter.PlanListener> {
  private final TextView allTextView = (TextView) findView(R.id.tv_all);

  public AllTasksViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bind(ReadingProgress item) {

    // A positive count shows "全部" followed by the number, with a trailing arrow and a click
    // handler, so a count of 3 reads "全部3". Zero or a negative count shows "0" with no arrow and
    // clears the click listener.
    allTextView.setText(item.count > 0 ? "全部" + item.count : "0");
    allTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
        item.count > 0 ? R.drawable.icon_reading_more : 0, 0);
    allTextView.setOnClickListener(item.count > 0 ? new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        PlanAdapter.PlanListener l = getListener();
        if (l != null) {
          l.onMoreTasksClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }

    } : null);
  }
}
