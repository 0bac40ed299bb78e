/*
 * List view holder for a finish button whose enabled state comes from a FinishButtonState item. A
 * disabled button is dimmed, and clicks are forwarded to the adapter's listener.
 */
package readrecord;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.article.read.record.RecordAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class FinishButtonHolder extends BaseViewHolder<FinishButtonHolder.FinishButtonState, RecordAdapter.RecordAdapterListener> {
    private final View finishButton;

    public FinishButtonHolder(View itemView) {
        super(itemView);
        finishButton = findView(R.id.btn_finish);
    }

    @Override
    public void bind(FinishButtonState item) {
        finishButton.setEnabled(item.enabled);
        // Alpha 0.4 dims a disabled button, while an enabled one renders fully opaque.
        finishButton.setAlpha(item.enabled ? 1 : 0.4F);
        // A new listener is attached on every bind and replaces the previous one.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is read at click time and may be null; in that case the click is
                // only tracked.
                RecordAdapter.RecordAdapterListener listener = getListener();
                if (listener != null) {
                    listener.onFinishClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class FinishButtonState extends ListItem {

        public boolean enabled;

        public FinishButtonState(int viewType) {
            super(viewType);
        }
    }
}
