/*
 * Robolectric tests of the plan screens against a local API server. The server is started once and
 * receives DELETE on news/plans and news/user_plans, so data posted by other tests does not
 * replace the seeded data. waitForItems polls a RecyclerView until its adapter reaches a count and
 * at least one child is laid out. The history test opens a past plan's detail and checks that the
 * month switch scrolls into the window and turns the month. The plan-home tests check the list of
 * plans to join, and then a posted joined plan with its quit button.
 */
package com.solvilix.news.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.common.model.UserPlan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adapter.PlanListAdapter;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.ApiServer;

/**
 * The plan history and the plan home: the history (news/user_plans) leaves out the plan still in
 * progress and opens a past plan's detail, whose calendar and month switch scroll into view; with
 * no plan joined, the plan home lists the plans to join (news/plans) and a tap opens the check
 * before joining; with one joined, it shows the plan's progress with 退出计划 in view.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanListActivityTest {

    /**
     * The local server's base address, kept so that tests can post and delete plans directly.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        // Plans or a join sent by another test would stand in place of the seeded ones.
        for (String path : new String[]{"news/plans", "news/user_plans"}) {
            new OkHttpClient().newCall(new Request.Builder().url(url + path).delete().build()).execute().close();
        }
    }

    /**
     * Each round sleeps 25 ms and drains the looper, for up to 200 rounds or about 5 seconds. The
     * loop waits for both the item count and at least one laid-out child, because callers click
     * getChildAt(0). It returns quietly on timeout, and the callers' assertions then fail.
     */
    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < count || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void historyLeavesOutTheRunningPlanAndOpensAPastOne() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        PlanListActivity activity = Robolectric.buildActivity(PlanListActivity.class,
                PlanListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_plan_list)).getView();
        waitForItems(list, 2);

        PlanListAdapter adapter = (PlanListAdapter) list.getAdapter();
        // The history holds two plans, up2 first and then a failed plan. The plan still in
        // progress is not in the list.
        assertEquals(2, adapter.getItemCount());
        assertEquals("up2", adapter.getItem(0).id);
        assertEquals(UserPlan.STATUS_FAILURE, adapter.getItem(1).status);

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the plan as one string that contains the quoted id up2.
        assertTrue(detail.getStringExtra("extra_plan").contains("\"up2\""));

        PlanDetailActivity shown = Robolectric.buildActivity(PlanDetailActivity.class, detail).setup().visible().get();
        TextView title = shown.findViewById(R.id.tv_plan_title);
        assertEquals("7天 短文计划", title.getText().toString());

        // the page scrolls to the calendar and 下个月, which turns the month
        View next = shown.findViewById(R.id.calender_next);
        // Asks the parents to scroll the next-month button fully into view immediately. The looper
        // drain lets the scroll settle before the button's position is read.
        next.requestRectangleOnScreen(new android.graphics.Rect(0, 0, next.getWidth(), next.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        next.getLocationInWindow(at);
        assertTrue(next.getHeight() > 0 && shown.findViewById(R.id.calendar).getHeight() > 0);
        // The button's bottom edge, in window coordinates, must not pass the decor view's height,
        // so the whole button is inside the window.
        assertTrue(at[1] + next.getHeight() <= shown.getWindow().getDecorView().getHeight());
        TextView month = shown.findViewById(R.id.calender_title);
        String before = month.getText().toString();
        next.performClick();
        // Month titles are compared as strings, so the new title must sort after the old one. The
        // failure message shows both titles.
        assertTrue(before + " -> " + month.getText(), month.getText().toString().compareTo(before) > 0);
    }

    @Test
    public void planHomeListsThePlansToJoin() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        PlanActivity activity = Robolectric.buildActivity(PlanActivity.class,
                PlanActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.plan_detail_container);
        waitForItems(list, 2);

        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the first plan opens the check screen shown before joining; the plan is not
        // joined at that point.
        list.getChildAt(0).performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solvilix.news.plan.purchase.PlanPurchaseCheckActivity", check.getComponent().getClassName());
    }

    @Test
    public void aJoinedPlanShowsItsProgressWithQuitInView() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Posting one plan with joined true replaces the server's plan list, so the home shows
        // that plan's progress instead of plans to join.
        String joined = "{\"objects\": [{\"id\": \"pl7\", \"name\": \"7天短文计划\", \"joined\": true, \"price\": 10, \"duration_days\": 7}]}";
        new OkHttpClient().newCall(new Request.Builder().url(url + "news/plans")
                .post(RequestBody.create(joined, MediaType.get("application/json"))).build()).execute().close();
        try {
            PlanActivity activity = Robolectric.buildActivity(PlanActivity.class,
                    PlanActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
            TextView title = activity.findViewById(R.id.tv_plan_title);
            // The title is polled until it is not empty, for up to 200 rounds of 25 ms.
            for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The posted name is 7天短文计划, but the title reads 7天 短文计划, with a space after 7天.
            assertEquals("7天 短文计划", title.getText().toString());
            // 退出计划 is shown, sized and inside the window, and a tap asks before quitting
            View exit = activity.findViewById(R.id.plan_exit);
            int[] at = new int[2];
            exit.getLocationInWindow(at);
            assertTrue(exit.isShown() && exit.getWidth() > 0 && exit.getHeight() > 0);
            // The same window check as in the history test: the quit button's bottom must lie
            // within the decor view's height.
            assertTrue(at[1] + exit.getHeight() <= activity.getWindow().getDecorView().getHeight());
            exit.performClick();
            // The tap opens a dialog that asks before quitting; it does not quit right away.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Deleting news/plans in finally clears the posted plan even when an assertion fails,
            // so other tests see the seeded list.
            new OkHttpClient().newCall(new Request.Builder().url(url + "news/plans").delete().build()).execute().close();
        }
    }
}
