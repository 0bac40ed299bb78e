/*
 * Reaches BroadcastHomeActivity the way the app does. A SolvilixWebPageActivity with
 * ExamPlanWebViewListener is built, the raw WebView's client is asked to load a live-list URL with
 * a plan_id, and the activity that this starts is taken as the intent. The screen then loads the
 * plan's broadcasts from the ApiServer. The test reads the three rows, taps the ended row to get a
 * replay intent, and taps the upcoming row to get, asynchronously, a live-room intent whose item
 * carries the IM signature. A plan id the server does not know shows the retry text in the
 * indicator wrapper, an empty list, and no started activity.
 */
package com.solvilix.biz.broadcast.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem;
import com.solvilix.biz.broadcast.detail.BroadcastDetailActivity;
import com.solvilix.biz.broadcast.detail.BroadcastReplayActivity;
import com.solvilix.biz.broadcast.detail.VModelLiveReplay;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import broadcast.R;
import server.ApiServer;

/**
 * A plan's live list, reached as the app reaches it: an exam-plan page's live-list link goes
 * through the URL router to the live-course service, which opens this screen for the plan. It
 * loads the plan's broadcasts from the server; an ended one opens its replay, an upcoming one
 * fetches the IM signature and opens the live room carrying it. A plan the server has no list for
 * shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastHomeActivityTest {

    /**
     * One server for the whole class, shared through SBClient.BASE_API_URL and the system
     * property, started before any activity is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls up to 300 rounds of 10 ms (about three seconds), idling the main looper each round,
     * and returns quietly when time runs out. Callers assert afterwards, so a timeout shows up as
     * a failed assertion.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the intent that the web page's listener starts for a live-list link with the given
     * plan_id.
     */
    private static Intent liveListLink(String planId) {
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.example/tp-camp/exam-assistant/home")
                        .listener(ExamPlanWebViewListener.class)
                        .build()).setup().get();
        // The BayWebView is the first child of the content frame. Its raw WebView is taken out so
        // its WebViewClient can be called directly.
        WebView raw = (WebView) ((BayWebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getRawWebView();
        ShadowWebView web = shadowOf(raw);
        // true means the client took the link itself instead of letting the page load it; the
        // activity it started is read next.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(raw,
                "https://wordapp.example/tp-camp/entry/live-list/guide-by-version?plan_id=" + planId));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void liveListLinkShowsThePlansBroadcastsAndOpensThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A default User is stored so the screen has a signed-in user.
        UserStore.setUser(app, new User());
        Intent intent = liveListLink("cet4");
        assertEquals(BroadcastHomeActivity.class.getName(), intent.getComponent().getClassName());

        BroadcastHomeActivity activity = Robolectric.buildActivity(BroadcastHomeActivity.class, intent).setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.live_list_rv)).getView();
        // Waits for exactly three items, the number the server returns for "cet4".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getAdapter().getItemCount());
        // The server's order is ended, upcoming, then a third row showing the evaluation layout.
        // The ended row's time is printed as year-month-day and hour:minute.
        View ended = list.getChildAt(0);
        assertEquals("长难句精讲", ((TextView) ended.findViewById(R.id.live_tv_title)).getText().toString());
        assertEquals("2026-12-01 19:00", ((TextView) ended.findViewById(R.id.live_tv_time)).getText().toString());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.live_tv_record).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.live_tv_pre_start).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.live_layout_evaluation).getVisibility());

        // Tapping an ended row starts the replay synchronously, so it is read at once with no
        // waiting.
        ended.findViewById(R.id.live_layout_item_view_root).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastReplayActivity.class.getName(), replay.getComponent().getClassName());
        VModelLiveReplay model = replay.getParcelableExtra("key_data_live_replay");
        assertEquals("长难句精讲", model.getTitle());
        assertEquals("cet4-live-b1", model.getVideoName());
        assertEquals("b1", model.getVideoId());

        // An upcoming broadcast has no recording yet; it still opens, with the IM signature.
        list.getChildAt(1).findViewById(R.id.live_layout_item_view_root).performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final; the assignment inside the condition keeps the last value read.
        Intent[] live = new Intent[1];
        // The live room starts only after the signature request returns, so the test polls until
        // an intent appears.
        waitFor(() -> (live[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(live[0]);
        assertEquals(BroadcastDetailActivity.class.getName(), live[0].getComponent().getClassName());
        assertEquals("cet4", live[0].getStringExtra("key_plan_id"));
        // The item travels as a JSON string under "key_broadcast_item" and is parsed back here.
        BroadcastItem item = Model.fromJson(live[0].getStringExtra("key_broadcast_item"), BroadcastItem.class);
        assertEquals("b2", item.getId());
        assertEquals("sig-cet4-10001", item.getUserSig());
        // Status 1 is the upcoming value that BroadcastDetailActivityTest also passes for an
        // upcoming room.
        assertEquals(1, item.getStatus());
    }

    @Test
    public void aPlanWithoutListShowsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built straight from createIntent, without the web-page route, with a plan id that the
        // server has no list for.
        BroadcastHomeActivity activity = Robolectric.buildActivity(BroadcastHomeActivity.class,
                BroadcastHomeActivity.Companion.createIntent(app, "no-such-plan")).setup().get();
        TextView[] failure = new TextView[1];
        // Waits until the retry text exists and is shown, because the view can exist before it
        // becomes visible.
        waitFor(() -> (failure[0] = findText(activity.findViewById(R.id.indicator_wrapper), "加载失败，点击重试")) != null
                && failure[0].isShown());
        assertNotNull(failure[0]);
        assertTrue(failure[0].isShown());
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.live_list_rv)).getView();
        assertEquals(0, list.getAdapter().getItemCount());
        // A failed load must leave the list empty and start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. contentEquals compares against the CharSequence, so styled text matches too.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
