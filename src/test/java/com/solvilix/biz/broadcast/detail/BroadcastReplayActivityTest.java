/*
 * Opens BroadcastReplayActivity from a VModelLiveReplay built by hand and checks what the
 * server-backed screen shows: the title, the secure window flag, the chapter list, the screenshot
 * failure toast and leaving on back. A second test builds the replay intent through the Router's
 * LiveCourseService from a recorded-live JSON string and reads the parcelled model back without
 * starting the activity. Both tests rely on the ApiServer started once for the class.
 */
package com.solvilix.biz.broadcast.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import broadcast.R;
import livecourse.LiveCourseService;
import router.Router;
import server.ApiServer;

/**
 * The replay of an ended broadcast: it shows the recording's title, keeps the screen from being
 * recorded, and lists the video's chapters the server gives (start time and title); a screenshot
 * that can't be taken says so, and back leaves at once while little was watched. A recorded live
 * handed over as JSON (the live-course service's record link) opens the same replay.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastReplayActivityTest {

    /**
     * Starts the API server before any test and points the system property and SBClient at it; the
     * chapter list is fetched from there.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void replayListsTheChaptersOfTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The arguments are, in order, the title, one cover URL, one video URL, the video name,
        // the private flag (false here), the plan id and the video id.
        VModelLiveReplay replay = new VModelLiveReplay("长难句精讲",
                Collections.singletonList("https://cdn.app.example/tp/live/b1.jpg"),
                Collections.singletonList("https://cdn.app.example/tp/live/b1.mp4"),
                "cet4-live-b1", false, "cet4", "b1");
        BroadcastReplayActivity activity = Robolectric.buildActivity(BroadcastReplayActivity.class,
                BroadcastReplayActivity.Companion.createIntent(app, replay)).setup().get();
        RecyclerView chapters = activity.findViewById(R.id.live_replay_paragraph_recycler);
        // Chapters arrive asynchronously. The loop waits up to 300 rounds of 10 ms (about three
        // seconds), idling the looper each round, until an adapter with at least one item exists.
        for (int i = 0; i < 300 && (chapters.getAdapter() == null || chapters.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Manual measure and layout at 1080x1920 create the row views, so child 1 can be read.
        chapters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chapters.layout(0, 0, 1080, 1920);

        assertEquals("长难句精讲", activity.getTitle().toString());
        // FLAG_SECURE must be set on the window; the test checks it with a bitwise AND because
        // other flags may be present too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(3, chapters.getAdapter().getItemCount());
        View second = chapters.getChildAt(1);
        // The second chapter's start time is shown as hours, minutes and seconds, each with two
        // digits.
        assertEquals("00:05:00", ((TextView) second.findViewById(R.id.paragraph_tv_time)).getText().toString());
        assertEquals("长难句拆分", ((TextView) second.findViewById(R.id.paragraph_tv_title)).getText().toString());

        // Calls the menu handler directly with a RoboMenuItem carrying the screenshot id, so no
        // menu has to be inflated. Under Robolectric the screenshot cannot be taken, and the
        // failure toast is expected.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.live_replay_video_screenshot));
        assertEquals("视频截图失败，请稍后再试试!", ShadowToast.getTextOfLatestToast());

        // After only a few seconds of playback, a single back press already finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordedLiveLinkOpensTheReplay() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is looked up through the Router, as app code would do, rather than by
        // constructing it.
        LiveCourseService service = Router.getInstance().getService(LiveCourseService.class);
        // The JSON gives a single cover URL and a single recorded_video_url, and the model returns
        // them as one-element lists. The plan id comes from the argument, not from the JSON.
        Intent intent = service.createRecordLiveIntent(app, "cet4",
                "{\"id\": \"b1\", \"title\": \"长难句精讲\", \"cover_image_url\": \"https://cdn.app.example/tp/live/b1.jpg\","
                        + " \"recorded_video_url\": \"https://cdn.app.example/tp/live/b1.mp4\", \"recorded_video_name\": \"cet4-live-b1\","
                        + " \"is_recorded_video_private\": true}");

        assertEquals(BroadcastReplayActivity.class.getName(), intent.getComponent().getClassName());
        // The model travels as a Parcelable under the key "key_data_live_replay", the same key
        // BroadcastHomeActivityTest reads.
        VModelLiveReplay replay = intent.getParcelableExtra("key_data_live_replay");
        assertEquals("长难句精讲", replay.getTitle());
        assertEquals(Collections.singletonList("https://cdn.app.example/tp/live/b1.mp4"), replay.getVideoUrls());
        assertEquals("cet4-live-b1", replay.getVideoName());
        assertTrue(replay.isPrivate());
        assertEquals("cet4", replay.getPlanId());
        // The JSON's id becomes the video id, and is_recorded_video_private true becomes
        // isPrivate.
        assertEquals("b1", replay.getVideoId());
    }
}
