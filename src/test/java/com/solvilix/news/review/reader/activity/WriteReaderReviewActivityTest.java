/*
 * Drives the review-writing screen in Robolectric against a local API server. The first test types
 * a review, sends it and checks that the screen finishes with RESULT_OK. It then opens the
 * chapter's review board to see the stored text, and opens a seeded board to check that its write
 * button launches this screen. The second test checks that whitespace-only text is refused with a
 * toast and the screen stays open. The server URL is set once per class, and only the first test
 * swaps the RxJava IO scheduler, which is reset after every test.
 */
package com.solvilix.news.review.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.review.reader.ReaderReviewActivity2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * Writing a review of a book chapter, as the chapter's review list opens it: sending adds the
 * text to the chapter's reviews and hands RESULT_OK back so the list reloads and shows it; a
 * board with seeded reviews opens it too.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteReaderReviewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The address ApiServer.start returns becomes the base URL, so every SBClient request made
        // by these screens reaches the local server; it must be set before any activity is built.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Clears the IO scheduler override so the immediate scheduler set inside a test does not
        // carry over into later tests in the same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void sendingAReviewStoresItAndReturnsOk() throws Exception {
        // Running IO work on the calling thread lets the send request complete during the click,
        // so finishing and the result code can be checked right after the main looper idles.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // The chapter id "bk2-c1" in ReviewArgs is what ties the sent review to the board built
        // below with the same article_id.
        WriteReaderReviewActivity activity = Robolectric.buildActivity(WriteReaderReviewActivity.class,
                WriteReaderReviewActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new WriteReaderReviewActivity.ReviewArgs("bk2-c1", "", false))).setup().get();
        EditText input = activity.findViewById(R.id.write_review_record_input);

        input.setText("The chapter ends well.");
        activity.findViewById(R.id.tv_send).performClick();
        // Idling runs the work the click posted to the main thread, including the finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the chapter's board, reloaded, lists it under 书评 1 though the chapter had no reviews
        ReaderReviewActivity2 board = Robolectric.buildActivity(ReaderReviewActivity2.class, ReaderReviewActivity2.createIntent(
                RuntimeEnvironment.getApplication(), "{\"article_id\": \"bk2-c1\"}")).setup().visible().get();
        // The board is idled so its loaded review list is bound before the title and content are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("书评 1", ((TextView) board.findViewById(R.id.id_review_title)).getText().toString());
        assertEquals("The chapter ends well.", ((TextView) board.findViewById(R.id.id_tv_content)).getText().toString());

        // a board with seeded reviews (小王子's 第一章) opens this page on 写读后感
        ReaderReviewActivity2 seeded = Robolectric.buildActivity(ReaderReviewActivity2.class, ReaderReviewActivity2.createIntent(
                RuntimeEnvironment.getApplication(), "{\"article_id\": \"bk1-c1\"}")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        seeded.findViewById(R.id.write_review).performClick();
        // Only the intent the click records is checked; the write screen is not built from it.
        assertEquals(WriteReaderReviewActivity.class.getName(), shadowOf(seeded).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlankReviewIsNotSent() {
        // No immediate scheduler is installed here, because a blank review has to be refused
        // before any request is made.
        AppHolder.init(RuntimeEnvironment.getApplication());
        WriteReaderReviewActivity activity = Robolectric.buildActivity(WriteReaderReviewActivity.class,
                WriteReaderReviewActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new WriteReaderReviewActivity.ReviewArgs("ra32", null, true))).setup().get();
        ((EditText) activity.findViewById(R.id.write_review_record_input)).setText("   ");
        // Three spaces count as blank, so sending must show the prompt toast and leave the screen
        // open instead of finishing.
        activity.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入读后感", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
