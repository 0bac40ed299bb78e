/*
 * Starts a local API server for the class and clears the stored user after each test. The test
 * stores user 22, shows HomeActivity, taps the academy tab, and searches the whole view tree for a
 * WebView whose last loaded url is the course page. Through that page's WebViewClient, it checks
 * that a solvilix.native.app link opens ConchMainActivity. With Wi-Fi set as the active network
 * and media info registered for the video file, it also checks that a video course link opens
 * CommonVideoActivity and that the player's timeline reaches one minute.
 */
package com.solvilix.news.home.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.conch.main.ConchMainActivity;
import com.solvilix.biz.post.graduate.common.CommonVideoActivity;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;

/**
 * The courses tab: opening it from the bottom bar asks the server for the course page
 * (reader/course_web_page) and loads it, with the night-mode flag, into the tab's web view; a
 * native link the page opens goes to its screen, and its link to a PG video plays that video.
 */
@RunWith(RobolectricTestRunner.class)
public class AcademyViewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        // Clearing the stored user keeps this sign-in from carrying over to later tests in the
        // same process.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Depth-first search that returns the first WebView whose last loaded url starts with prefix.
     * It returns null when none matches, and a WebView that has loaded nothing never matches.
     */
    static WebView webViewThatLoaded(View view, String prefix) {
        // WebView is itself a ViewGroup, so testing for it first means a WebView is judged on its
        // own url and its children are never searched.
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            return url != null && url.startsWith(prefix) ? (WebView) view : null;
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView webView = webViewThatLoaded(((ViewGroup) view).getChildAt(i), prefix);
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }

    @Test
    public void coursesTabLoadsTheCoursePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 22;
        user.avatar = "https://static.example/static/img/icon_head.png";
        UserStore.setUser(app, user);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().visible().get();
        activity.findViewById(R.id.iv_academy).performClick();

        WebView page = null;
        // The loop runs up to 300 rounds of 10 ms, about three seconds, idling the main looper
        // each time so the course page reply can be handled.
        for (int i = 0; i < 300 && page == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The prefix stops at is_night_mode=, so the page matches whichever flag value is
            // sent.
            page = webViewThatLoaded(activity.getWindow().getDecorView(), "https://web.reading.example/course/home?is_night_mode=");
        }
        assertNotNull(page);

        // The page's WebViewClient is called as if the page were navigating, and true means the
        // link was handled natively.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "solvilix.native.app://conch/skill"));
        assertEquals(ConchMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // its link to a PG video opens the video, which plays (on wifi, without asking about mobile data)
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are a CONNECTED detailed state, TYPE_WIFI, subtype 0, available true, and
        // the CONNECTED state.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // MediaInfo gives the shadow player a duration of 60000 ms, which the timeline shows as
        // 01:00, and a preparation delay of 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("https://cdn.example/r1.mp4")), new ShadowMediaPlayer.MediaInfo(60000, 100));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://web.learnapp.example/tp/video_course?video_id=vid-r1"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The video start may be recorded on the activity's shadow or on the application's, so
        // both are checked.
        opened = opened != null ? opened : shadowOf(app).getNextStartedActivity();
        assertEquals(CommonVideoActivity.class.getName(), opened.getComponent().getClassName());
        CommonVideoActivity video = Robolectric.buildActivity(CommonVideoActivity.class, opened).setup().get();
        TextView time = video.findViewById(R.id.tools_media_exo_timeline);
        // The loop runs up to 100 rounds, each sleeping 50 ms and moving the main looper's clock
        // forward 500 ms, until the timeline ends with /01:00.
        for (int i = 0; i < 100 && !time.getText().toString().endsWith("/01:00"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        // The timeline text is the failure message, so a failed run shows the actual value.
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("/01:00"));
    }
}
