/*
 * Exercises the reading video course part screen against a local API server, with the IO scheduler
 * made immediate in each test and reset after it. The first test opens course sc-reading-1 in plan
 * cet4 for user part usp-r2 and checks the outline and the next-part label. It sees back raise a
 * quit confirmation while the part is unfinished and cancels it. It then taps finish, reads the
 * part's status back from the server and leaves with a single back. The second test creates an
 * empty file where the download helper looks for the course's copy, and checks that play reports
 * loading from the local cache.
 */
package com.solvilix.biz.exam.plan.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.plan.common.cview.QuitConfirmDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.solvilix.biz.exam.plan.download.DownloadHelper;

import org.robolectric.shadows.ShadowToast;

import java.io.File;

import examplan.R;
import app.resources2.ResourceIds;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * A reading video course part: the outline and the next part show; leaving an unfinished part asks
 * first; "finish this part" reports the part finished to the server and shows the next part.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingVideoCourseActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any activity is built, so the part and course requests of every test go to
        // this server.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Keeps the immediate IO scheduler from leaking into other test classes run in the same
        // process.
        RxJavaHooks.reset();
    }

    @Test
    public void showsThePartAndReportsItFinished() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The title, outline and next part checked below come from what the local server answers
        // for these ids, once the looper is idled.
        ReadingVideoCourseActivity activity = Robolectric.buildActivity(ReadingVideoCourseActivity.class,
                ReadingVideoCourseActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                        "sc-reading-1", "cet4", "usp-r2", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Reading 1: 长篇阅读", activity.getTitle().toString());
        assertEquals("长篇阅读的定位方法", ((TextView) activity.findViewById(R.id.video_intro_title)).getText().toString());
        assertEquals("Part 3·仔细阅读", ((TextView) activity.findViewById(R.id.next_part_btn)).getText().toString());
        // Before the part is finished the finish group shows and the next-part group stays hidden;
        // after finishing, only the server status and the back behaviour are checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish_video_btn_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.next_part_btn_group).getVisibility());

        // Unfinished: back asks before leaving.
        activity.onBackPressed();
        // A QuitConfirmDialog here means back was held for the unfinished part; its negative
        // button then dismisses it and the activity stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuitConfirmDialog);
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // With the IO scheduler immediate, the finish report is sent during this click and the
        // looper idle that follows.
        activity.findViewById(R.id.finish_video_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String part = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "preparation/user_skill_course_parts/usp-r2/").build())
                .execute().body().string();
        // Spaces are stripped so the check holds however the server spaces its JSON; status 2 is
        // what the part must show after the finish tap, and the body is the failure message.
        assertTrue(part, part.replace(" ", "").contains("\"status\":2"));

        // Once the part is finished, back leaves without a confirmation.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playTakesTheDownloadedCopyFirst() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The local copy is looked up by the course title, so the file is made at the path for the
        // same title the server gives this course.
        File copy = DownloadHelper.INSTANCE.getDownloadedFile(RuntimeEnvironment.getApplication(), "Reading 1: 长篇阅读");
        copy.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists from an earlier run, so
        // existence is accepted as well.
        assertTrue(copy.createNewFile() || copy.exists());
        ReadingVideoCourseActivity activity = Robolectric.buildActivity(ReadingVideoCourseActivity.class,
                ReadingVideoCourseActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                        "sc-reading-1", "cet4", "usp-r2", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the player's container starts play, and the toast shows the local file was
        // chosen over the network URL.
        activity.findViewById(ResourceIds.tools_media_exo_play_container).performClick();
        assertEquals("已经为您从本地缓存加载视频!", ShadowToast.getTextOfLatestToast());
    }
}
