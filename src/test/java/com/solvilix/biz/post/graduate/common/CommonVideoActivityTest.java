/*
 * Tests CommonVideoActivity with the test server and ShadowMediaPlayer. Each test starts the
 * activity through createIntent with a video id and a page URL, and sets the active network
 * through the ConnectivityManager shadow. It then alternates short real sleeps with advancing the
 * main looper, so server answers and player callbacks can arrive. The player opens a file only if
 * its address was registered through ShadowMediaPlayer.addMediaInfo. Progress is read from the
 * timeline text, where a trailing /01:00 marks the 60-second file as loaded. One test also changes
 * a static field of NetworkCheckHelper by reflection and puts it back afterwards.
 */
package com.solvilix.biz.post.graduate.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import postgraduate.R;
import server.ApiServer;

/**
 * Playing a PG common video: the page of the video loads under the player, the video's address is
 * asked from the server by its id and played in the player's frame, the toolbar folds away once it
 * plays, and back asks the page (with the watched share) before leaving. A video that fails is asked
 * for again only when the user taps the player's play control. Leaving the screen and coming back goes
 * on from where the video was. On mobile data the video waits for the user's answer to the warning.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonVideoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void playsTheVideoOfItsIdUnderItsPage() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        onWifi();
        String address = "https://cdn.app.example/pg/videos/lesson-9.mp4";
        // Registers a 10-second file with a 100 ms preparation delay under the address the v9 test
        // uses; without this entry the shadow player cannot open that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(address)),
                new ShadowMediaPlayer.MediaInfo(10000, 100));
        String page = "https://web.studyapp.example/postgraduate/camp/video?video_id=v9";
        CommonVideoActivity activity = Robolectric.buildActivity(CommonVideoActivity.class,
                CommonVideoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "v9", page)).setup().get();

        // BayWebView wraps a platform WebView, and the raw one is needed because its shadow
        // records the loaded URLs and the evaluated JavaScript.
        WebView web = (WebView) ((BayWebView) activity.findViewById(R.id.common_web_view)).getRawWebView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        View toolbar = activity.findViewById(R.id.toolbar_video);
        // Polls up to 100 rounds, each moving the looper clock 500 ms, until the toolbar is no
        // longer VISIBLE; a toolbar that never folds runs out the loop and then fails the GONE
        // check.
        for (int i = 0; i < 100 && toolbar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        ViewGroup frame = activity.findViewById(R.id.parent_video_player);
        assertEquals(2, frame.getChildCount());
        assertEquals(View.GONE, toolbar.getVisibility());

        // Back evaluates window.tp.onBack( with arguments in the page rather than leaving at once,
        // so only the start of the script is checked.
        activity.onBackPressed();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.tp.onBack("));
    }

    /** On wifi a video plays without asking about mobile data. */
    private static void onWifi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** On mobile data nothing plays while the warning asks: 取消 leaves the video stopped, 继续播放 plays it. */
    @Test
    public void onMobileDataTheVideoWaitsForTheUsersChoice() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_MOBILE network makes the screen see mobile data, which brings up the
        // warning before playback.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // the user's consent lasts the process: asked afresh here, and left as it was
        Field allowed = NetworkCheckHelper.class.getDeclaredField("mobileDataAllowed");
        allowed.setAccessible(true);
        boolean wasAllowed = allowed.getBoolean(null);
        allowed.setBoolean(null, false);
        try {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("https://cdn.example/r1.mp4")),
                    new ShadowMediaPlayer.MediaInfo(60000, 100));
            // Each button gets a fresh activity, negative first. Declining leaves the process-wide
            // consent unset, so the second activity still raises the warning that its positive
            // button answers.
            for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                ActivityController<CommonVideoActivity> screen = Robolectric.buildActivity(CommonVideoActivity.class, CommonVideoActivity.Companion.createIntent(
                        RuntimeEnvironment.getApplication(), "vid-r1", "https://web.studyapp.example/postgraduate/camp/video?video_id=vid-r1")).setup();
                TextView time = screen.get().findViewById(R.id.tools_media_exo_timeline);
                // Thirty rounds of 50 ms sleep and 100 ms of looper time give the screen time to
                // fetch the address and show the warning before anything is checked.
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(warning.isShowing());
                // A timeline ending in /01:00 would mean the file had loaded before the user
                // answered.
                assertFalse(time.getText().toString(), time.getText().toString().endsWith("/01:00"));

                warning.getButton(button).performClick();
                for (int i = 0; i < 100 && !time.getText().toString().endsWith("/01:00"); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
                // Same wait as after setup, capped at 100 rounds; after it, the timeline shows the
                // full length only if the positive button was pressed.
                assertEquals(time.getText().toString(), button == DialogInterface.BUTTON_POSITIVE, time.getText().toString().endsWith("/01:00"));
                if (button == DialogInterface.BUTTON_NEGATIVE) {
                    // declined: coming back plays nothing, and the play control asks again
                    screen.pause().stop().restart().start().resume();
                    for (int i = 0; i < 30; i++) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    }
                    assertFalse(time.getText().toString(), time.getText().toString().endsWith("/01:00"));
                    // Tapping the play control while on mobile data without consent brings the
                    // warning up again.
                    screen.get().findViewById(R.id.tools_media_exo_play_container).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    assertTrue(ShadowDialog.getLatestDialog().isShowing());
                }
            }
        } finally {
            // Restored whatever the outcome, because the field is static and other tests in the
            // same JVM read it.
            allowed.setBoolean(null, wasAllowed);
        }
    }

    /** A video whose key points can't be had: asked once per start, not again until the user taps the play control. */
    @Test
    public void aFailedVideoWaitsForTheUsersTapToAskAgain() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        onWifi();
        AtomicInteger asked = new AtomicInteger();
        // Requests for vid-gone's key points are counted from the records MockWebServer logs
        // through java.util.logging; the logger's level is lowered to FINE so records at that
        // level are not dropped before reaching the handler.
        Logger server = Logger.getLogger("okhttp3.mockwebserver.MockWebServer");
        server.setLevel(Level.FINE);
        server.addHandler(new Handler() {
            @Override public void publish(LogRecord record) {
                if (String.valueOf(record.getMessage()).contains("/tpfoundation/videos/vid-gone/key_points/")) asked.incrementAndGet();
            }
            @Override public void flush() { }
            @Override public void close() { }
        });
        CommonVideoActivity activity = Robolectric.buildActivity(CommonVideoActivity.class, CommonVideoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "vid-gone", "https://web.studyapp.example/postgraduate/camp/video?video_id=vid-gone")).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One request while the screen starts shows that the failure is not retried on its own.
        int atStart = asked.get();
        assertEquals(1, atStart);
        View play = activity.findViewById(R.id.tools_media_exo_play_container);
        assertEquals(View.VISIBLE, play.getVisibility());

        // Each tap makes one more request; the play control stays visible because that request
        // fails again.
        play.performClick();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(atStart + 1, asked.get());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /** A file the player can't open leaves its play control up (no retry of its own); the user's tap plays it once it can be had. */
    @Test
    public void aVideoThePlayerCantOpenPlaysOnTheUsersTap() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        onWifi();
        // This test registers no file for vid-r1 before the tap, so the player cannot open it and
        // leaves the play control showing.
        CommonVideoActivity activity = Robolectric.buildActivity(CommonVideoActivity.class, CommonVideoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "vid-r1", "https://web.studyapp.example/postgraduate/camp/video?video_id=vid-r1")).setup().get();
        View play = activity.findViewById(R.id.tools_media_exo_play_container);
        TextView time = activity.findViewById(R.id.tools_media_exo_timeline);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, play.getVisibility());
        assertFalse(time.getText().toString().endsWith("/01:00"));

        // The file is registered only after the failure, so a timeline reaching /01:00 shows that
        // the tap opens the video again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("https://cdn.example/r1.mp4")),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        play.performClick();
        for (int i = 0; i < 100 && !time.getText().toString().endsWith("/01:00"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("/01:00"));
    }

    /** Leaving the screen at 00:30 and coming back goes on from 00:30, not from the start. */
    @Test
    public void comingBackGoesOnFromWhereTheVideoWas() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        onWifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("https://cdn.example/r1.mp4")),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        ActivityController<CommonVideoActivity> controller = Robolectric.buildActivity(CommonVideoActivity.class, CommonVideoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "vid-r1", "https://web.studyapp.example/postgraduate/camp/video?video_id=vid-r1")).setup();
        TextView time = controller.get().findViewById(R.id.tools_media_exo_timeline);
        // Plays the 60-second file until the timeline starts with 00:30; at 500 ms of looper time
        // per round, that is about 60 rounds once playback has begun.
        for (int i = 0; i < 100 && !time.getText().toString().startsWith("00:30"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The same leave-and-return path as in the mobile data test.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds pass after resuming, so a resumed video reads from 00:30 to 00:32 and
        // starts with 00:3; a restart from the beginning would read 00:0.
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("00:3"));
    }
}
