/*
 * Runs the plan-edit screen against a local test API server and checks that saving both closes the
 * screen and stores the daily amount on the server. The class-wide setup starts the server once
 * and points the HTTP client at it. The test builds a plan from JSON and passes it in the intent.
 * After the save click it polls the main looper until the activity finishes. It then reads the
 * stored value back with a plain GET to the same path the save writes to.
 */
package com.solvilix.news.readplan.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.readplan.model.UserReadPlan;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * Editing a reading plan's daily amount: the screen lists the amounts the plan allows, and saving
 * sends the chosen one (PUT readstudyplan/user_plans/{id}/daily_amount) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanEditActivityTest {

    /**
     * Base URL of the test server, kept so the test can query the stored daily amount directly
     * after saving.
     */
    private static String sBaseUrl;

    /**
     * Runs once per class, so all tests here share one server instance.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The returned URL is joined directly with relative paths such as readstudyplan/..., so it
        // is expected to end with a slash.
        sBaseUrl = ApiServer.start();
        System.setProperty("app.api.url", sBaseUrl);
        // Both the system property and the static client field are set, so code reading either one
        // reaches the test server.
        SBClient.BASE_API_URL = sBaseUrl;
    }

    @After
    public void resetHooks() {
        // Removes the scheduler hook set in the test, so immediate IO scheduling does not leak
        // into other test classes.
        RxJavaHooks.reset();
    }

    @Test
    public void savingSendsTheDailyAmountAndCloses() throws Exception {
        // Work subscribed on the IO scheduler now runs synchronously on the calling thread, so the
        // save request completes inside the click.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // The plan's dailyAmount is 1, and the server is later expected to hold daily_amount 1, so
        // the save sends the amount already chosen.
        UserReadPlan plan = new Gson().fromJson("{\"userPlanId\": \"up7\", \"planType\": 0,"
                + " \"title\": \"Spring plan\", \"coverUrl\": \"https://img.example/plan7.png\", \"sbayLevelName\": \"B1\", \"examLevelName\": \"CET-4\","
                + " \"goal\": \"25 articles\", \"remindArticleAmount\": 25, \"dailyAmount\": 1}", UserReadPlan.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanEditActivity.class)
                .putExtra("extra_read_plan", plan);
        // The plan is passed under the extra key "extra_read_plan"; the screen reads the plan from
        // this key.
        PlanEditActivity activity = Robolectric.buildActivity(PlanEditActivity.class, intent).setup().visible().get();
        // Drains tasks posted during setup so the list of amounts is bound before the save button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.iv_save_btn).performClick();
        // Waits at most 100 × 20 ms, about two seconds, for the activity to finish, idling the
        // looper on each pass so posted callbacks run.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        // The GET on the same path returns what the server stored from the save, so this checks
        // the request body and not only the screen's reaction.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder()
                .url(sBaseUrl + "readstudyplan/user_plans/up7/daily_amount").build()).execute()) {
            String body = stored.body().string();
            // The body is passed as the failure message, so a mismatch shows what the server
            // actually holds.
            assertTrue(body, body.contains("\"daily_amount\":1"));
        }
    }
}
