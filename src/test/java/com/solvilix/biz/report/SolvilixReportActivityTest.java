/*
 * Starts a local API server once for the class and points both a system property and
 * SBClient.BASE_API_URL at it, then opens the report activity for one URL. The reasons load
 * asynchronously, so the test polls the main looper until three radio buttons appear. It then
 * checks that submitting with no reason keeps the page open, picks the third reason and polls
 * until the activity finishes. Finally it asks the server's report/reports endpoint what it
 * received and compares that JSON.
 */
package com.solvilix.biz.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * Reporting content: the reasons come from the server, submitting sends the URL with the chosen
 * reason and closes the page; without a reason nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SolvilixReportActivityTest {

    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before the test builds the activity, so the reason request and the report go to this
        // server.
        baseUrl = ApiServer.start();
        System.setProperty("app.api.url", baseUrl);
        SBClient.BASE_API_URL = baseUrl;
    }

    @Test
    public void sendsTheChosenReasonForTheUrl() throws Exception {
        SolvilixReportActivity activity = Robolectric.buildActivity(SolvilixReportActivity.class,
                SolvilixReportActivity.newIntent(RuntimeEnvironment.getApplication(), "https://web.example/posts/p1"))
                .setup().visible().get();
        RadioGroup reasons = activity.findViewById(R.id.report_reasons);
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round sleeps so the background request
        // can progress, then idles the main looper to run posted UI updates.
        for (int i = 0; i < 500 && reasons.getChildCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, reasons.getChildCount());
        assertEquals("抄袭", ((RadioButton) reasons.getChildAt(2)).getText().toString());

        // The submit item counts as handled (true) even though, with no reason checked, nothing is
        // sent and the page stays.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.report_submit)));
        assertFalse(activity.isFinishing());

        ((RadioButton) reasons.getChildAt(2)).setChecked(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.report_submit));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        String sent = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + "report/reports").build())
                .execute().body().string();
        // Choosing the third button sends reason_id 3 together with the URL the intent carried.
        assertEquals("{\"url\":\"https://web.example/posts/p1\",\"reason_id\":3}", sent);
    }
}
