/*
 * Lists the video analyses for the title "真题解析" and the value 4. It then taps the first row and
 * checks that the course detail it loads reaches the course route service, and that the screen
 * starts the intent the service returns. A lambda registered with Router takes the route service's
 * place and records every course it gets. That lets the test read the title, video URLs, intro and
 * secure flag the screen built.
 */
package com.solvilix.biz.exam.plan.paper.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse;

import courseroute.CourseRouteService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import res.R;
import router.Router;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The video analyses of an exam level: listed from preparation/exam/video_courses; a tap loads the
 * video's detail and opens it through the course module's route service.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAnalysisActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Shared by all tests here because the field is static.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Clears the immediate scheduler hook after each test.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheVideosAndOpensTheTappedOne() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Filled by the registered route lambda; its size shows how many times the screen asked to
        // open a course.
        List<VModelGuidanceCourse> opened = new ArrayList<>();
        // In place of the course module's player route, to see the course the list hands it.
        Router.getInstance().register(CourseRouteService.class, (context, course) -> {
            opened.add(course);
            // The action set here is checked at the end against the activity the screen started.
            return new Intent("course.play");
        });
        // The title passed here also becomes the screen title asserted below.
        Intent intent = VideoAnalysisActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "真题解析", 4);

        VideoAnalysisActivity activity = Robolectric.buildActivity(VideoAnalysisActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.video_analysis_list_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView has no child views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.video_analysis_tv_title);
        assertEquals("2023年6月四级听力解析", first.getText().toString());
        assertEquals("真题解析", activity.getTitle().toString());

        list.getChildAt(0).performClick();
        // The tap loads the video detail first; idling runs the posted work that hands the course
        // to the route.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one recorded course means one tap opened the route once.
        assertEquals(1, opened.size());
        assertEquals("2023年6月四级听力解析", opened.get(0).getTitle());
        assertArrayEquals(new String[]{"https://cdn.app.example/videos/v1.mp4"}, opened.get(0).getVideoUrls());
        assertEquals("逐题讲解听力长对话与短文", opened.get(0).getIntroInfo());
        assertTrue(opened.get(0).isSecure());
        // Shows that the screen starts the intent returned by the route rather than one of its
        // own.
        assertEquals("course.play", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
