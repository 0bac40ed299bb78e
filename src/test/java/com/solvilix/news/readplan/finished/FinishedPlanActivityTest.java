/*
 * Loads the finished-plan list from the test server and walks from it into the detail screen. The
 * test first waits for the first page to fill the adapter and lay out a row. It then checks the
 * total label and the second row, which is a book plan. Clicking rows yields started intents,
 * which are fed into freshly built detail activities. Each detail activity is polled until its
 * asynchronously loaded text appears.
 */
package com.solvilix.news.readplan.finished;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.readplan.detail.ReadPlanDetailActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.news.plan.PlanAdapter;
import news.bean.ArticleInfo;
import server.ApiServer;

/**
 * The finished-plan list: the first page from readstudyplan/user_finished_plans shows the total and
 * one row per plan (an official plan and a book plan); tapping a row opens that plan's detail, which
 * shows the plan as finished.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedPlanActivityTest {

    /**
     * Starts the shared server once and points both the system property and the client base URL at
     * it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheFinishedPlansAndOpensOne() throws Exception {
        // Initialised before the activity is built, because the screen uses it during setup.
        AppHolder.init(RuntimeEnvironment.getApplication());
        FinishedPlanActivity activity = Robolectric.buildActivity(FinishedPlanActivity.class,
                FinishedPlanActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        TextView total = activity.findViewById(R.id.tv_plan_total);
        // LoadingRecyclerView wraps the RecyclerView, and getView exposes the inner list that
        // holds the adapter and child rows.
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_plan_list)).getView();
        // Polls at most 200 × 25 ms, about five seconds, until the adapter holds both plans and at
        // least one row view exists to click. Without idle steps here, no network result would
        // reach the main thread.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The total label shows the plan count, here 2, in the format 共N个.
        assertEquals("共2个", total.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the book plan; PlanAdapter.getItem returns it as an ArticleInfo whose id
        // carries the user plan id.
        ArticleInfo book = (ArticleInfo) ((PlanAdapter) list.getAdapter()).getItem(1);
        assertEquals("up22", book.id);
        assertEquals("The Little Prince", book.title);
        assertEquals("#32445b", book.backgroundColor);

        // Clicks the first row, the official plan with user plan id up21.
        list.getChildAt(0).performClick();
        // The started intent is only recorded and not launched, so it is inspected here and then
        // started by hand below.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the user plan id under "key_user_plan_id".
        assertEquals("up21", detail.getStringExtra("key_user_plan_id"));

        // the finished plan opens as finished: no remove or edit
        ReadPlanDetailActivity plan = Robolectric.buildActivity(ReadPlanDetailActivity.class, detail).setup().get();
        // The left-days label is empty until the detail request returns, so its length is used as
        // the readiness signal.
        TextView days = plan.findViewById(R.id.tv_plan_left_days);
        for (int i = 0; i < 200 && days.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // For a finished plan the left-days label holds a congratulation text instead of a day
        // count.
        assertEquals("恭喜你完成计划", days.getText().toString());
        assertEquals(View.GONE, plan.findViewById(R.id.iv_remove_plan).getVisibility());
        assertEquals(View.GONE, plan.findViewById(R.id.ll_edit).getVisibility());

        // the finished book plan opens with its book's author
        list.getChildAt(1).performClick();
        // The intent from the second click is used directly to build the book plan's detail.
        ReadPlanDetailActivity book22 = Robolectric.buildActivity(ReadPlanDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView info = book22.findViewById(R.id.tv_plan_info);
        // Same polling as above, here waiting for the info label that holds the book's author.
        for (int i = 0; i < 200 && info.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // For a book plan the info line shows the author rather than plan details.
        assertEquals("圣埃克苏佩里", info.getText().toString());
        assertEquals("The Little Prince", ((TextView) book22.findViewById(R.id.tv_plan_title)).getText().toString());
    }
}
