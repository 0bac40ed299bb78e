/*
 * Shows one past plan from the history. createIntent stores the UserPlan as JSON under
 * "extra_plan", onCreate reads it back and showPlan fills the title, result text, progress arc and
 * calendar. Status 2 counts as a passed plan and any other status as failed. Only the previous and
 * next buttons react to clicks; they move the calendar by one month.
 */
package com.solvilix.news.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.plan.cview.CalendarView;
import com.solvilix.news.plan.cview.PlanDetailArcView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlanDetailActivity extends NewsActivity implements View.OnClickListener
{
    private CalendarView calendar;
    private View nextButton;
    private View prevButton;
    private TextView planTitle;
    private TextView planDesc;
    private TextView calendarTitle;
    private PlanDetailArcView arcView;

    /**
     * The "extra_plan" key must match the one onCreate reads.
     */
    public static Intent createIntent(Context context, UserPlan plan)
    {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("extra_plan", Model.toJson(plan));
        return intent;
    }

    private String formatDate(Date date)
    {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    @SuppressLint("DefaultLocale")
    private void showPlan(UserPlan userPlan)
    {
        // A missing or unparsable extra ends here: a toast, then the screen closes.
        if (userPlan == null) {
            showToast("数据错误");
            finish();
            return;
        }
        Plan plan = userPlan.plan;
        planTitle.setText(String.format("%d天 短文计划", plan.durationDays));
        // The failed text names the day after the last finished one, so 4 finished days shows day
        // 5.
        String desc = userPlan.status == 2 ? "恭喜，你通过了计划" : String.format("抱歉，<font color=\"#209e85\">%1$s - %2$s</font> 计划在第 <font color=\"#209e85\">%3$d</font> 天失效",
                formatDate(userPlan.joinedDate),
                formatDate(userPlan.expiredDate),
                userPlan.finishedDays + 1);
        planDesc.setText(Html.fromHtml(desc));
        arcView.setPlanStatus(userPlan.status == 2);
        arcView.setAllDays(plan.durationDays);
        arcView.setCheckedDays(userPlan.finishedDays);
        arcView.startAnimation();

        // The calendar opens at the month of the join date rather than the current month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(userPlan.joinedDate);
        this.calendar.setMonth(buildCalendarDays(userPlan), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        calendarTitle.setText(String.format("%d.%02d", this.calendar.getYear(), this.calendar.getMonth() + 1));
    }

    /**
     * Walks forward from the join date, capped by expiredDate. Finished days get type 1, then a
     * single extra day gets type 1 when the plan passed or type 4 when it failed, and the walk
     * stops. Example: 3 finished days and status 1 give three type-1 marks and a type-4 mark on
     * the fourth day. No finished days gives one type-4 mark on the join date; an expiry before
     * the join date gives none.
     */
    private List<CalendarView.Mark> buildCalendarDays(UserPlan userPlan)
    {
        List<CalendarView.Mark> markers = new ArrayList();
        if (userPlan.expiredDate.before(userPlan.joinedDate)) {
            return markers;
        }
        Date now = userPlan.joinedDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int checkedDays = userPlan.finishedDays;
        boolean finish = userPlan.status == 2;
        int i = 1;
        // mark types: 1 finished, 4 failed
        while (!now.after(userPlan.expiredDate)) {
            if (checkedDays == 0) {
                markers.add(new CalendarView.Mark(4, calendar));
                break;
            }
            if (i <= checkedDays) {
                if (i <= checkedDays) {
                    markers.add(new CalendarView.Mark(1, calendar));
                    i++;
                }
            } else if (finish) {
                markers.add(new CalendarView.Mark(1, calendar));
                break;
            } else {
                markers.add(new CalendarView.Mark(4, calendar));
                break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            now = calendar.getTime();
        }
        return markers;
    }

    @Override
    protected Toolbar findToolbarById()
    {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    @SuppressLint("DefaultLocale")
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        if (v == prevButton) {
            calendar.showPreviousMonth();
            calendarTitle.setText(String.format("%d.%02d", calendar.getYear(), calendar.getMonth() + 1));
        } else if (v == nextButton) {
            calendar.showNextMonth();
            calendarTitle.setText(String.format("%d.%02d", calendar.getYear(), calendar.getMonth() + 1));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);

        Intent intent = getIntent();
        // Without an intent the plan is null, which showPlan handles by closing the screen.
        UserPlan userPlan = intent != null ? Model.fromJson(intent.getStringExtra("extra_plan"), UserPlan.class) : null;

        calendar = (CalendarView) findViewById(R.id.calendar);
        nextButton = findViewById(R.id.calender_next);
        prevButton = findViewById(R.id.calender_prev);
        calendarTitle = (TextView) findViewById(R.id.calender_title);
        planTitle = (TextView) findViewById(R.id.tv_plan_title);
        planDesc = (TextView) findViewById(R.id.tv_plan_desc);
        arcView = (PlanDetailArcView) findViewById(R.id.view_arc);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        showPlan(userPlan);
    }
}
