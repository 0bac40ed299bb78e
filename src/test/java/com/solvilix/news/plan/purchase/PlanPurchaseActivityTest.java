/*
 * Drives the plan purchase screens under Robolectric against a local API server started once for
 * the class. Its URL goes into both a system property and SBClient.BASE_API_URL before any
 * activity is built. Results reach the screens asynchronously, so waitFor and the finish loop
 * sleep and drain the main looper until the expected state shows, or until 200 rounds of 25 ms
 * pass. The first test changes the user's coin balance on that server through send and removes it
 * again in a finally block. The second test needs no server state and feeds the purchase result to
 * the check screen by hand.
 */
package com.solvilix.news.plan.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.news.R;
import com.solvilix.news.common.model.Plan;
import com.solvilix.news.common.model.UserPlan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import payment.PaymentInitializer;
import server.ApiServer;

/**
 * Joining a paid plan: with too few coins the screen offers the charge screen; once the user's
 * balance covers the price (set by the test on the server) it joins the plan on the server and
 * hands the joined plan back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanPurchaseActivityTest {

    /**
     * Base URL of the test server, kept so send can build absolute request URLs; paths such as
     * "coins/user_coins" are appended directly, so it is expected to end with a slash.
     */
    private static String url;

    /**
     * Runs once before any test, so every screen built later already points at the local server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Sends a blocking request straight to the test server, bypassing the app, to change server
     * state; a null json sends no body, as the DELETE does, while a PUT needs a non-null json
     * because OkHttp rejects a PUT without a body. The response is closed unread.
     */
    private static void send(String method, String path, String json) throws Exception {
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        new OkHttpClient().newCall(new Request.Builder().url(url + path).method(method, body).build()).execute().close();
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and then running pending main-looper tasks, until the
     * view's text equals text; the final assertEquals reports the last seen text if it never
     * matched. contentEquals compares against the CharSequence without converting it to a String
     * first.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void tooFewCoinsOffersChargingAndEnoughJoinsThePlan() throws Exception {
        // Payment setup runs before the purchase screen that offers charging is built.
        new PaymentInitializer("app_news", "wx-app-id", "news").init(RuntimeEnvironment.getApplication());
        Plan plan = new Plan();
        plan.id = "pl7";
        plan.price = 10;
        plan.durationDays = 7;
        // setup() takes the activity through create, start and resume, so it has begun loading the
        // balance by the time the wait below starts.
        ActivityController<PlanPurchaseActivity> controller = Robolectric.buildActivity(PlanPurchaseActivity.class,
                PlanPurchaseActivity.createIntent(RuntimeEnvironment.getApplication(), plan)).setup();
        PlanPurchaseActivity activity = controller.get();
        TextView coins = activity.findViewById(R.id.user_coins);
        // A balance of 0 is below the plan price of 10, so the screen must show the charge button
        // and hide confirm.
        waitFor(coins, "0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charge).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.confirm).getVisibility());
        activity.findViewById(R.id.charge).performClick();
        // Robolectric only records the started intent instead of launching it, so the purchase
        // screen stays current for the rest of the test.
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());

        try {
            // Raises the server balance to 100, well above the price of 10.
            send("PUT", "coins/user_coins", "{\"balance\": 100}");
            // Pausing and resuming is what makes the screen show the new balance here, as when the
            // user comes back from charging.
            controller.pause().resume();
            waitFor(coins, "100");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm).getVisibility());
            activity.findViewById(R.id.confirm).performClick();
            // Joining is asynchronous; this waits, up to 200 rounds of 25 ms, for the activity to
            // set its result and finish itself.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // parsePlan reads the joined plan back out of the result intent, the same way a caller
            // of this screen does.
            UserPlan joined = PlanPurchaseActivity.parsePlan(shadowOf(activity).getResultIntent());
            assertEquals("pl7", joined.planId);
        } finally {
            // Runs even when an assertion fails, so the balance of 100 does not remain on the
            // shared server for other tests.
            send("DELETE", "coins/user_coins", null);
        }
    }

    @Test
    public void theCheckScreenOpensThePurchaseOnceEveryTermIsTickedAndPassesTheJoinedPlanOn() {
        Plan plan = new Plan();
        plan.id = "pl7";
        plan.price = 10;
        plan.durationDays = 7;
        // The check screen gets the same plan; nothing is awaited from the server in this test.
        PlanPurchaseCheckActivity check = Robolectric.buildActivity(PlanPurchaseCheckActivity.class,
                PlanPurchaseCheckActivity.createIntent(RuntimeEnvironment.getApplication(), plan)).setup().get();
        View confirm = check.findViewById(R.id.confirm);
        // All five terms must be ticked: clicks on rows 0 to 3 leave confirm disabled (i == 4 is
        // false), and only the click on row 4, the last, enables it.
        int[] rows = {R.id.container_1, R.id.container_2, R.id.container_3, R.id.container_4, R.id.container_5};
        for (int i = 0; i < rows.length; i++) {
            check.findViewById(rows[i]).performClick();
            assertEquals(i == rows.length - 1, confirm.isEnabled());
        }
        confirm.performClick();
        Intent purchase = shadowOf(check).getNextStartedActivity();
        assertEquals(PlanPurchaseActivity.class.getName(), purchase.getComponent().getClassName());

        // Builds the result the purchase screen would return: the "plan" extra holds the joined
        // plan as JSON, with the key plan_id.
        Intent joined = new Intent().putExtra("plan", "{\"id\": \"up7\", \"plan_id\": \"pl7\"}");
        // receiveResult delivers this result to the check screen's onActivityResult for the
        // recorded purchase intent; the check screen must then finish with RESULT_OK and pass the
        // same plan on.
        shadowOf(check).receiveResult(purchase, Activity.RESULT_OK, joined);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals("pl7", PlanPurchaseActivity.parsePlan(shadowOf(check).getResultIntent()).planId);
    }
}
