/*
 * Shows the user's running plan or, when none is running, the list of plans to join. init fetches
 * every plan; if any is flagged joined, loadCurrentPlan fetches the user's plan entry and showPlan
 * fills the title, progress arc and calendar, otherwise the plan list is shown. Tapping a plan
 * opens the purchase check screen with request code 1317, and an OK result with a parsable plan
 * comes back through onActivityResult into showPlan. Quitting goes through a confirm dialog to
 * quitPlan, which cancels the plan held in userPlan and reloads through init.
 */
package com.solvilix.news.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.PlanApiService;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;
import com.solvilix.news.common.model.UserPlansRes;
import com.solvilix.news.plan.cview.CalendarView;
import com.solvilix.news.plan.cview.PlanCheckinArcView;
import com.solvilix.news.plan.purchase.PlanPurchaseActivity;
import com.solvilix.news.plan.purchase.PlanPurchaseCheckActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

import decoration.SpaceItemDecoration;
import recycler.BaseListAdapter;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import adapter.PlanAdapter;
import rx.functions.Func1;
import app.schedule.MainThreadSchedulers;
import dialogs.AlertDialogBuilder;
import tracking.TrackHelper;

public class PlanActivity extends NewsActivity implements View.OnClickListener
{
    /**
     * detailContainer holds the plan list and processContainer the running plan; each load path
     * makes exactly one of them visible.
     */
    private View detailContainer;
    private View processContainer;
    private CalendarView calendar;
    private View exitButton;
    private View nextButton;
    private View prevButton;
    private View progressHistory;
    private View detailHistory;
    private TextView planTitle;
    private TextView planDesc;
    private TextView calendarTitle;

    private LoadingStateHelper stateLayout;
    private PlanCheckinArcView checkinArcView;
    private PlanAdapter planAdapter;
    /**
     * Set only by showPlan; while it is still null, quitPlan does nothing.
     */
    private UserPlan userPlan = null;

    /**
     * Cancels the shown plan on the server while the loading state covers the screen. Success
     * reruns init, so the screen is rebuilt from fresh data; failure restores the content and
     * shows a toast unless handleCommonException took the error. bindUntilEvent(DESTROY) stops
     * results reaching a destroyed activity.
     */
    private void quitPlan()
    {
        if (userPlan == null) return;
        stateLayout.showLoading();
        PlanApiService.getInstance(this)
                .cancelPlan(userPlan.planId)
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result)
                    {
                        init();
                    }

                    @Override
                    public void onFailure(RespException error)
                    {
                        stateLayout.showContent();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    public static android.content.Intent createIntent(Context context)
    {
        return new android.content.Intent(context, PlanActivity.class);
    }

    /**
     * Gets the plan list from init so it can still show it when the user has no plan entry. It
     * asks for one item on page 1 (the call takes page size, then page, as the paging in
     * PlanListActivity shows) and maps the reply to that item, or to null when the list is missing
     * or empty.
     */
    private void loadCurrentPlan(final List<Plan> plans)
    {
        PlanApiService.getInstance(this)
                .fetchUserPlanList(1, 1)
                .map(new Func1<UserPlansRes, UserPlan>() {
                    @Override
                    public UserPlan call(UserPlansRes result)
                    {
                        if (result.objects != null && !result.objects.isEmpty()) {
                            return result.objects.get(0);
                        }
                        return null;
                    }
                })
                .compose(this.<UserPlan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserPlan>() {
                    @Override
                    public void onSuccess(UserPlan result)
                    {
                        // No entry even though a plan was flagged joined: fall back to the list
                        // view with the plans from init.
                        if (result == null) {
                            detailContainer.setVisibility(View.VISIBLE);
                            processContainer.setVisibility(View.GONE);
                            planAdapter.setData(plans);
                            return;
                        }
                        showPlan(result);
                    }

                    @Override
                    public void onFailure(RespException error)
                    {
                        // The failure state's retry listener, set in onCreate, reruns init.
                        stateLayout.showFailure();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * A new formatter is built on each call; the pattern gives year, month and day joined by dots,
     * with month and day padded to two digits.
     */
    private String formatDate(Date date)
    {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /**
     * Stores the plan for quitPlan, then fills the views. Remaining days are durationDays minus
     * finishedDays: a 21-day plan with 5 finished days shows 5 done and 16 left. The arc gets its
     * total and checked counts before its animation starts. Calendar.MONTH counts from 0, so the
     * title adds 1 and pads it, turning month index 2 into "03".
     */
    @SuppressLint("DefaultLocale")
    private void showPlan(UserPlan userPlan)
    {
        this.userPlan = userPlan;
        Plan plan = userPlan.plan;
        planTitle.setText(String.format("%d天 短文计划", plan.durationDays));
        String desc = String.format("<font color=\"#209e85\">%1$s - %2$s</font> 计划已完成 <font color=\"#209e85\">%3$d</font> 天，剩余 <font color=\"#209e85\">%4$d</font> 天",
                formatDate(userPlan.joinedDate),
                formatDate(userPlan.expiredDate),
                userPlan.finishedDays,
                plan.durationDays - userPlan.finishedDays);
        planDesc.setText(Html.fromHtml(desc));
        checkinArcView.setAllDays(plan.durationDays);
        checkinArcView.setCheckedDays(userPlan.finishedDays);
        checkinArcView.startAnimation();

        calendar.setMarks(buildCalendarDays(userPlan));
        calendarTitle.setText(String.format("%d.%02d", calendar.getYear(), calendar.getMonth() + 1));
        detailContainer.setVisibility(View.GONE);
        processContainer.setVisibility(View.VISIBLE);
    }

    private void showQuitDialog()
    {
        // Skips the dialog once the activity is finishing, when it has no window left to show it
        // in.
        if (isFinishing()) return;
        AlertDialogBuilder.create(this)
                .setMessage("中途退出计划，保证金不退还")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // The dialog is dismissed first, then quitPlan shows the loading state.
                        quitPlan();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Makes one mark per day from joinedDate through expiredDate inclusive; an expiry before the
     * join date gives no marks. The current year, month and day are read first, then the same
     * Calendar is moved to the join date and stepped a day at a time. Example: joined three days
     * ago and ending two days from now gives three type-1 marks, then today's mark (type 1 when
     * finishedDays equals usedDays, else type 2), then two type-3 marks.
     */
    private List<CalendarView.Mark> buildCalendarDays(UserPlan userPlan)
    {
        List<CalendarView.Mark> markers = new ArrayList();
        if (userPlan.expiredDate.before(userPlan.joinedDate)) {
            return markers;
        }
        Date now = userPlan.joinedDate;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int moth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Date today = calendar.getTime();
        calendar.setTime(now);
        // mark types: 1 finished, 2 today unfinished, 3 upcoming
        while (!now.after(userPlan.expiredDate)) {
            // Today is matched by year, month and day, because the stepped time keeps the join
            // date's time of day and would seldom equal the current instant.
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == moth && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                boolean finish = userPlan.finishedDays == userPlan.usedDays;
                markers.add(new CalendarView.Mark(finish ? 1 : 2, calendar));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                now = calendar.getTime();
                continue;
            }
            // Days before the current instant get type 1 whatever finishedDays holds; days after
            // it get type 3.
            markers.add(new CalendarView.Mark(now.before(today) ? 1 : 3, calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            now = calendar.getTime();
        }
        return markers;
    }

    /**
     * Entry point of every load: onCreate, the failure retry and a successful quit all call it.
     */
    private void init()
    {
        stateLayout.showLoading();
        PlanApiService.getInstance(this)
                .fetchPlanList()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.<List<Plan>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<Plan>>() {
                    @Override
                    public void onSuccess(final List<Plan> plans)
                    {
                        // Content is shown here even when loadCurrentPlan still has a request to
                        // make.
                        stateLayout.showContent();
                        // Only whether any plan is joined matters; the first hit hands the whole
                        // list to loadCurrentPlan, which picks between the progress and list
                        // views.
                        for (int i = plans.size() - 1; i >= 0; i--) {
                            if (plans.get(i).joined) {
                                loadCurrentPlan(plans);
                                return;
                            }
                        }
                        detailContainer.setVisibility(View.VISIBLE);
                        processContainer.setVisibility(View.GONE);
                        planAdapter.setData(plans);
                    }

                    @Override
                    public void onFailure(RespException error)
                    {
                        stateLayout.showFailure();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    protected Toolbar findToolbarById()
    {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // 1317 matches the request code used by the plan item click in onCreate; other results are
        // ignored.
        if (requestCode == 1317 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            UserPlan userPlan = PlanPurchaseActivity.parsePlan(data);
            if (userPlan == null) return;
            showPlan(userPlan);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // The month buttons move the calendar and rewrite its title; both history views open
        // PlanListActivity; the exit button asks before quitting. trackViewOnClick runs for every
        // click, whichever branch was taken.
        if (v == prevButton) {
            calendar.showPreviousMonth();
            calendarTitle.setText(String.format("%d.%02d", calendar.getYear(), calendar.getMonth() + 1));
        } else if (v == nextButton) {
            calendar.showNextMonth();
            calendarTitle.setText(String.format("%d.%02d", calendar.getYear(), calendar.getMonth() + 1));
        } else {
            if (v == progressHistory || v == detailHistory) {
                startActivity(PlanListActivity.createIntent(this));
            } else if (v == exitButton) {
                showQuitDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);

        // The loading, content and failure states shown by the load calls are all drawn over
        // ly_content.
        stateLayout = LoadingStateHelper.attach(findViewById(R.id.ly_content));

        detailContainer = findViewById(R.id.container_detail);
        processContainer = findViewById(R.id.container_process);
        planAdapter = new PlanAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.plan_detail_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, (int) getResources().getDimension(R.dimen.margin5)));
        recyclerView.setAdapter(planAdapter);
        planAdapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                // The position is checked against the adapter's count before getItem is called.
                if (position >= 0 && position < planAdapter.getItemCount()) {
                    Plan plan = planAdapter.getItem(position);
                    startActivityForResult(PlanPurchaseCheckActivity.createIntent(PlanActivity.this, plan), 1317);
                }
            }
        });
        calendar = (CalendarView) findViewById(R.id.calendar);
        nextButton = findViewById(R.id.calender_next);
        prevButton = findViewById(R.id.calender_prev);
        calendarTitle = (TextView) findViewById(R.id.calender_title);
        exitButton = findViewById(R.id.plan_exit);
        progressHistory = findViewById(R.id.progress_history);
        detailHistory = findViewById(R.id.detail_history);
        planTitle = (TextView) findViewById(R.id.tv_plan_title);
        planDesc = (TextView) findViewById(R.id.tv_plan_desc);
        checkinArcView = (PlanCheckinArcView) findViewById(R.id.view_arc);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        progressHistory.setOnClickListener(this);
        detailHistory.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // Retry from the failure state restarts the whole load through init.
        stateLayout.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure()
            {
                init();
            }
        });

        // The first load starts only after every view is bound, since its callbacks write to those
        // views.
        init();

        TrackHelper.getInstance().trackArticlePlanPv();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the arc animation started by showPlan; guarded since the field is set only in
        // onCreate.
        if (checkinArcView != null) {
            checkinArcView.cancelAnimation();
        }
        super.onDestroy();
    }
}
