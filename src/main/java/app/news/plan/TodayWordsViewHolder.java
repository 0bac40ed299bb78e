/*
 * Shows a count of today's words in the plan list and passes taps to
 * PlanListener.onTodayWordsClick, but only when the count is positive. The bold typeface is set
 * once at construction. bind then switches between a zero form and a numbered form.
 */
package app.news.plan;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;

import java.util.Locale;

import news.bean.CountHolder;

import recycler.BaseViewHolder;

class TodayWordsViewHolder extends BaseViewHolder<CountHolder, PlanAdapter.PlanListener> {
    private final TextView amountView;
    private final TextView suffixView;

    public TodayWordsViewHolder(View itemView) {
        super(itemView);
        amountView = (TextView) findView(R.id.tv_words_amount);
        suffixView = (TextView) findView(R.id.tv_words_amount_suffix);

        amountView.setTypeface(FontUtils.getTypeface(getContext(), "Roboto-Bold.otf"));
    }

    @Override
    public void bind(CountHolder item) {
        // A null item leaves the views showing whatever they were last bound with.
        if (item == null) return;
        // Zero hides the large number and puts "0 个" in the suffix with no arrow. A count of 12
        // instead shows "12" large, followed by "个" with the arrow drawable.
        if (item.count == 0){
            amountView.setText("");
            amountView.setVisibility(View.GONE);
            suffixView.setText(String.format(Locale.CHINA, "%d 个", item.count));
            suffixView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            amountView.setText(String.valueOf(item.count));
            amountView.setVisibility(View.VISIBLE);
            suffixView.setText("个");
            suffixView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_today_words_arrow, 0);
        }
        // Set again on every bind, so the handler sees the current item's count.
        itemView.setOnClickListener((v)->onArrowClick(item, v));
    }

    @SensorsDataInstrumented
    private void onArrowClick(CountHolder item, View view) {
        PlanAdapter.PlanListener listener = getListener();
        if (listener != null) {
            // Taps on a zero count are tracked but not forwarded.
            if (item.count > 0){
                listener.onTodayWordsClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
