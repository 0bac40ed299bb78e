/*
 * List row with a single button whose taps go to the adapter listener's onWordListClick and are
 * also reported to the Sensors Data auto-track helper.
 */
package news.study.review;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.study.StudyWordsAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class SkipButtonRenderer extends BaseViewHolder<ListItem, StudyWordsAdapter.StudyActionListener> {

    public SkipButtonRenderer(View view) {
        super(view);
        // The click handler is wired once per holder, since bind has no data to apply.
        findView(R.id.tv_btn).setOnClickListener(this::onSkipClick);
    }

    @Override
    public void bind(ListItem data) {
    }

    @SensorsDataInstrumented
    private void onSkipClick(View view) {
        // The listener may be unset; the callback is then skipped, but the click is still tracked.
        StudyWordsAdapter.StudyActionListener listener = getListener();
        if (listener != null) {
            listener.onWordListClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
