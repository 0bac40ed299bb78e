/*
 * Tests CheckinActivity with the test server as SBClient's base URL. Started without an extra, the
 * activity takes the plan id saved in shared prefs under a key built from the user id, talks to
 * the server, and loads the plan's check-in page in a WebView. That WebView is the first child of
 * the root layout. Started through createIntent with a URL, it loads that URL directly.
 */
package com.solvilix.biz.post.graduate.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import postgraduate.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import tinting.SharedPrefsHelper;

/**
 * Checking in to a postgraduate camp plan: the check-in is created on the server for the stored
 * plan, then the plan's check-in page is shown; a check-in link opens its own page at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // The IO scheduler hook is process-wide, so it is reset after each test to keep the
        // immediate scheduler out of later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void createsTheCheckinThenShowsThePlansCheckinPage() {
        // With IO work run immediately on the calling thread, the server call completes during
        // setup, and a single idle of the main looper then delivers its result.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        // The key joins the user id into post_graduate_<id>_plan_id, and the stored 42 comes back
        // as plan_id=42 in the loaded URL.
        SharedPrefsHelper.putString(app, "post_graduate_" + UserHelper.getUserId(app) + "_plan_id", "42");

        CheckinActivity activity = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout root = activity.findViewById(R.id.check_in_view_root);
        WebView page = (WebView) root.getChildAt(0);
        assertEquals("https://web.checkin.example/postgraduate/camp/checkin?plan_id=42",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aCheckinLinkOpensItsPage() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        String url = "https://web.checkin.example/postgraduate/camp/checkin?plan_id=7";

        CheckinActivity activity = Robolectric.buildActivity(CheckinActivity.class,
                CheckinActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();

        LinearLayout root = activity.findViewById(R.id.check_in_view_root);
        assertEquals(url, shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
    }
}
