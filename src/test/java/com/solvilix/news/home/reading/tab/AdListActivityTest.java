/*
 * Checks that the ad list screen shows the ads of one group from the test server, and that tapping
 * an ad opens the web page screen with that ad's link in the url extra. The IO scheduler is
 * swapped for an immediate one for each test and restored afterwards.
 */
package com.solvilix.news.home.reading.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The ad group list: the ads of a mall ad group are shown in a grid, and tapping one opens its
 * link in the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    /**
     * RxJavaHooks is global state, so the hook must be reset after each test or the immediate
     * scheduler would carry into later tests in the same process.
     */
    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheGroupsAdsAndOpensTheTappedLink() {
        // With the IO scheduler made immediate, the request runs on the calling thread, so the
        // single idle below is enough to deliver its result. No polling loop is needed.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = AdListActivity.createIntent(RuntimeEnvironment.getApplication(), "ag1", "书单推荐");

        AdListActivity activity = Robolectric.buildActivity(AdListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_content);
        assertEquals(2, list.getAdapter().getItemCount());
        // The activity is never made visible, so the list is measured and laid out by hand at 1080
        // by 1920. Without this, the second child would not exist to click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), opened.getComponent().getClassName());
        // The second ad's link in the test data is expected to reach the web page screen
        // unchanged.
        assertEquals("https://web.reading.example/lists/classics",
                opened.getStringExtra("url"));
    }
}
