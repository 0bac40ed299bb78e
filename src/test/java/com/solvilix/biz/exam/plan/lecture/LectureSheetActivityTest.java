/*
 * Drives the lecture-sheet screen of plan "cet4" against the server from ApiServer.start(). It
 * checks the list size, the first row's title and the screen title, then the URL that a tapped
 * sheet hands to the web page.
 */
package com.solvilix.biz.exam.plan.lecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The lecture sheets (handouts) of an exam plan: loaded from the plan's lecture_sheets and listed;
 * a tap opens the handout in the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureSheetActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // BASE_API_URL is static, so this single assignment before any test sends every request
        // made through SBClient to the started server.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Restores the default RxJava schedulers, so the immediate IO scheduler set by the test
        // does not leak into later tests in the same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheSheetsAndOpensOneInTheWebPage() {
        // IO work then runs synchronously on the calling thread, so the server response is handled
        // during setup rather than on a background thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = LectureSheetActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "cet4");

        LectureSheetActivity activity = Robolectric.buildActivity(LectureSheetActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper, such as the list update after loading, before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.lecture_sheets_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt(0) returns null; measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.lecture_sheet_tv_title);
        assertEquals("四级阅读讲义", first.getText().toString());
        assertEquals("讲义资料", activity.getTitle().toString());

        // The second row, so the expected URL is that of the second sheet; getNextStartedActivity
        // returns the intent this click started.
        list.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://web.app.example/tp/sheets/cet4-listening.pdf", web.getStringExtra("url"));
    }
}
