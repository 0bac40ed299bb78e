package com.solvilix.biz.post.graduate.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import postgraduate.R;
import server.ApiServer;

/**
 * Playing a PG common video: the page of the video loads under the player, the video's address is
 * asked from the server by its id and played in the player's frame, the toolbar folds away once it
 * plays, and back asks the page (with the watched share) before leaving.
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
        String address = "https://cdn.app.example/pg/videos/lesson-9.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(address)),
                new ShadowMediaPlayer.MediaInfo(10000, 100));
        String page = "https://web.studyapp.example/postgraduate/camp/video?video_id=v9";
        CommonVideoActivity activity = Robolectric.buildActivity(CommonVideoActivity.class,
                CommonVideoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "v9", page)).setup().get();

        WebView web = (WebView) ((BayWebView) activity.findViewById(R.id.common_web_view)).getRawWebView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        View toolbar = activity.findViewById(R.id.toolbar_video);
        for (int i = 0; i < 100 && toolbar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        ViewGroup frame = activity.findViewById(R.id.parent_video_player);
        assertEquals(2, frame.getChildCount());
        assertEquals(View.GONE, toolbar.getVisibility());

        activity.onBackPressed();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.tp.onBack("));
    }
}
