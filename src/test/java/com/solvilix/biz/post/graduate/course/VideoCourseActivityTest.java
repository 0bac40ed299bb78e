/*
 * Checks the route from a postgraduate camp web page to the video course screen and what happens
 * when a course is finished. Each test builds real activities under Robolectric against a local
 * API server whose address is set once for the class. Course data loads asynchronously, so the
 * tests poll the outline container until it fills before they assert or click. The finish flow is
 * driven in a fixed order: finish button, rating dialog, back to submit, then the achievement
 * dialog's next button. One test changes the server's next-part answer and restores it in a
 * finally block so the other tests still see the default.
 */
package com.solvilix.biz.post.graduate.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener;
import com.solvilix.biz.post.graduate.web.SingleTaskWebActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import postgraduate.R;
import server.ApiServer;

/**
 * A PG video course, as a link in a PG camp page opens it: the page hands the link to the
 * postgraduate service (registered at boot), the course loads with its outline, and finishing it
 * asks for a rating once, then offers the next part, which opens in a PG web page (a writing-camp
 * part in the single-task web page).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseActivityTest {

    /**
     * The link carries course, plan and train ids. The first test expects them to reach the
     * started intent as the extras key_data_course_id, key_data_plan_id and key_data_train_id.
     */
    private static final String COURSE_LINK =
            "learnapp.native.app://postgraduate/video/course?course_id=s6&plan_id=pg2024&train_id=t1";

    @BeforeClass
    public static void startServer() throws Exception {
        // Every request the course screen makes goes to this local server. The expected title,
        // outline texts and next-part URL below are taken from its answers.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    /**
     * Builds the same camp page with the postgraduate listener that the app uses and hands it the
     * link. It fails if the page's WebViewClient does not claim the link, and it returns the next
     * intent the page started, which is null if it started none.
     */
    private static Intent openFromCampPage(String link) {
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .setLayout(R.layout.biz_post_graduate_activity_web)
                        .listener(PostGraduateWebViewListener.class)
                        .url("https://web.learnapp.example/postgraduate/camp/train-plan/home")
                        .build()).setup().get();
        // The layout's web_view is a BayWebView wrapper. Shadows and the client live on the
        // platform WebView inside it.
        WebView raw = (WebView) ((BayWebView) page.findViewById(R.id.web_view)).getRawWebView();
        assertTrue(link, shadowOf(raw).getWebViewClient().shouldOverrideUrlLoading(raw, link));
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Polls for at most 100 rounds, about 5 s of real time, and stops as soon as the container has
     * a child. It never fails by itself; on a timeout the caller's assertions fail instead.
     */
    private static void waitFor(ViewGroup outlines) throws InterruptedException {
        for (int i = 0; i < 100 && outlines.getChildCount() == 0; i++) {
            // The real sleep gives background loading time to finish. The paused main looper would
            // never run that work.
            Thread.sleep(50);
            // Runs the main-thread tasks posted by the load, including tasks delayed by up to 100
            // ms of fake time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void campLinkOpensTheCourseAndFinishingOffersTheNextPart() throws Exception {
        Intent intent = openFromCampPage(COURSE_LINK);
        assertEquals(VideoCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s6", intent.getStringExtra("key_data_course_id"));
        assertEquals("t1", intent.getStringExtra("key_data_train_id"));
        assertEquals("pg2024", intent.getStringExtra("key_data_plan_id"));

        // setup() runs create, start and resume, which starts loading the course.
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class, intent).setup().get();
        ViewGroup outlines = activity.findViewById(R.id.video_course_container_outlines);
        waitFor(outlines);
        assertEquals("Skill 6", activity.getTitle().toString());
        // The server's course has two parts, so two outline rows are expected, with the second
        // titled Part 2.
        assertEquals(2, outlines.getChildCount());
        assertEquals("Part 2", ((TextView) outlines.getChildAt(1).findViewById(R.id.outline_tv_title)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.video_course_layout_root)).getChildCount());

        // The course was studied already: finishing asks for a rating first ...
        activity.findViewById(R.id.video_course_btn_finish_study).performClick();
        // The rating dialog is the latest one shown because no other dialog has opened on this
        // screen yet.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // ... which back submits; then the achievement dialog offers the next part.
        activity.onBackPressed();
        // The achievement dialog is shown by posted work, so the looper is idled before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
        Dialog achievement = ShadowDialog.getLatestDialog();
        assertTrue(achievement.isShowing());
        View next = achievement.findViewById(R.id.course_achievement_btn_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // With the default server answer the next part opens in a PG web page: url holds the
        // lesson and handler names the postgraduate listener. The course screen finishes once it
        // has launched the page.
        assertEquals("https://web.learnapp.example/postgraduate/camp/lesson/next?id=7", opened.getStringExtra("url"));
        assertEquals(PostGraduateWebViewListener.class.getName(), opened.getStringExtra("handler"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNextPartInTheWritingCampOpensItsSingleTaskPage() throws Exception {
        String writing = "https://web.studyapp.example/postgraduate/camp/writing/process/?task_id=w1&plan_id=pg2024&train_id=t1";
        // This server path holds the next-part answer. A PUT replaces it with a jump_url, and a
        // DELETE restores the default.
        String nextPart = SBClient.BASE_API_URL + "postgraduate/next_part/";
        OkHttpClient http = new OkHttpClient();
        // The request is made synchronously and its response is closed at once, so the override is
        // in place before the activity loads.
        http.newCall(new Request.Builder().url(nextPart)
                .put(RequestBody.create("{\"jump_url\": \"" + writing + "\"}", MediaType.get("application/json"))).build()).execute().close();
        try {
            VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class,
                    VideoCourseActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "s6", "t1", "pg2024"))
                    .setup().get();
            waitFor(activity.findViewById(R.id.video_course_container_outlines));
            activity.findViewById(R.id.video_course_btn_finish_study).performClick();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.course_achievement_btn_next).performClick();

            Intent opened = shadowOf(activity).getNextStartedActivity();
            // A jump_url inside the writing camp opens in SingleTaskWebActivity, which carries the
            // URL as KEY_DATA_URL instead of url.
            assertEquals(SingleTaskWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(writing, opened.getStringExtra("KEY_DATA_URL"));
        } finally {
            // Runs even when an assertion fails. Without it the writing-camp answer would leak
            // into the other tests, whose order JUnit does not fix.
            http.newCall(new Request.Builder().url(nextPart).delete().build()).execute().close();
        }
    }

    @Test
    public void theFinishButtonShowsOnceTheCourseHasLoaded() throws Exception {
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class,
                VideoCourseActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "s6", "t1", "pg2024"))
                .setup().get();
        waitFor(activity.findViewById(R.id.video_course_container_outlines));

        // The finish button is checked only after the outlines have loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_course_btn_finish_study).getVisibility());
    }

    @Test
    public void backOnAFinishedCourseAsksForARatingOnceThenLeaves() throws Exception {
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class,
                VideoCourseActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "s6", "t1", "pg2024"))
                .setup().get();
        waitFor(activity.findViewById(R.id.video_course_container_outlines));

        // The first back press does not leave the screen. It only raises the rating dialog, which
        // the two assertions below confirm.
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertFalse(activity.isFinishing());

        // Back again submits the rating, which closes the page.
        activity.onBackPressed();
        // Here back is handled without idling the looper, so the dialog is already gone and
        // finish() already called when back returns.
        assertFalse(rating.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * Mirrors openFromCampPage, but the link has no course_id and the return value of
     * shouldOverrideUrlLoading is not checked.
     */
    @Test
    public void aCourseLinkWithoutACourseIsLeftToThePage() {
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .setLayout(R.layout.biz_post_graduate_activity_web)
                        .listener(PostGraduateWebViewListener.class)
                        .url("https://web.learnapp.example/postgraduate/camp/train-plan/home")
                        .build()).setup().get();
        WebView raw = (WebView) ((BayWebView) page.findViewById(R.id.web_view)).getRawWebView();
        shadowOf(raw).getWebViewClient().shouldOverrideUrlLoading(raw,
                "learnapp.native.app://postgraduate/video/course?plan_id=pg2024");
        Intent started = shadowOf(page).getNextStartedActivity();
        // Passes when nothing was started or when something other than the course screen was
        // started. The null test runs first, so getComponent is never called on null.
        assertTrue(started == null || !VideoCourseActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
