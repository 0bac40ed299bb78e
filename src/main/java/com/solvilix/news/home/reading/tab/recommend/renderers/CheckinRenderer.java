/*
 * Shows the user's check-in card: check-in days, articles studied today, total articles read, and
 * a check-in button whose text, color and icon depend on checkinStatus. A tap on the button
 * reports a loading state, derived from the same status, to the holder's callback. Only status 2
 * changes the button's look; bindData treats every other value alike.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.font.FontLoader;
import app.reading.home.ReadingHomeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.news.R;
import recycler.BaseViewHolder;
import recycler.ListItem;

import java.util.List;

public class CheckinRenderer
        extends BaseViewHolder<CheckinRenderer.CheckinData, ReadingHomeAdapter.ReadingHomeView> {

    public static class CheckinData extends ListItem {
        public String extraText;
        public List<String> items;
        public int checkinDays;
        public int checkinStatus;
        public int todayStudied;
        public int totalRead;

        public CheckinData(int type) {
            super(type);
        }
    }

    private final TextView checkinDays =
        (TextView) findView(R.id.tv_checkin_days);
    private final TextView checkinDaysInfo =
        (TextView) findView(R.id.tv_checkin_days_info);
    private final TextView todayFinished =
        (TextView) findView(R.id.tv_today_finished);
    private final TextView checkinButton =
        (TextView) findView(R.id.tv_checkin_btn);
    private final TextView accumulateData =
        (TextView) findView(R.id.tv_accumulate_data);

    public CheckinRenderer(View view) {
        super(view);
        // The day counter's typeface is loaded once per holder, not on each bind.
        checkinDays.setTypeface(
            FontLoader.loadFont(getContext(), R.font.roboto_bold)
        );
    }

    @Override
    public void bindData(CheckinData checkinData) {
        if (null == checkinData) {
            return;
        }

        // With zero or fewer days, a greeting replaces the number and the caption is hidden. For
        // example, 5 shows "5" with its caption, and 0 shows "Hi～" without it.
        checkinDays.setText(
            checkinData.checkinDays > 0 ?
                String.valueOf(checkinData.checkinDays) : "Hi～"
        );

        checkinDaysInfo.setVisibility(
            checkinData.checkinDays > 0 ? View.VISIBLE : View.GONE
        );

        // Label, count and unit are joined into one text; for example, todayStudied 3 gives "今日学习
        // 3 篇". Size 1.28 and bold are passed to the builder after the count is appended.
        todayFinished.setText(
            new DefinitionBuilder("今日学习 ").append(String.valueOf(checkinData.todayStudied)).relativeSize(1.28f).style(Typeface.BOLD).append(" 篇").build()
        );

        accumulateData.setText(
            new DefinitionBuilder("累计阅读 ").append(String.valueOf(checkinData.totalRead)).style(Typeface.BOLD).relativeSize(1.2f).append(" 篇").build()
        );

        // 设置打卡状态显示
        int i = checkinData.checkinStatus == 2 ? R.string.home_reading_user_checked : R.string.home_reading_user_checkin;
        // Status 2 selects the checked label; any other value selects the check-in label.
        checkinButton.setText(i);

        int textColor = ContextCompat.getColor(getContext(),
                checkinData.checkinStatus == 2 ? R.color.color_ffffff_70p : R.color.color_ffffff_to_1a1a1a);
        checkinButton.setTextColor(textColor);
        // 已打卡的文本设置hook图标
        checkinButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                checkinData.checkinStatus == 2 ? R.drawable.icon_hook_60p : 0, 0, 0, 0
        );

        checkinButton.setOnClickListener(view -> {
            onCheckinClick(checkinData, view);
        });
    }

    @SensorsDataInstrumented
    private void onCheckinClick(CheckinData checkinData, View view) {
        // 打卡
        ReadingHomeAdapter.ReadingHomeView readingHomeView;
        if ((readingHomeView = getCallback()) != null) {
            int checkinStatus = checkinData.checkinStatus;
            // setLoading receives true for status 2 or 3 and false for any other status.
            readingHomeView.setLoading(checkinStatus == 2 || checkinStatus == 3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
