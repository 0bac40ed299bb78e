package com.solvilix.news.review.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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
 * Writing a review of a book chapter, as the chapter's review list opens it: sending puts the
 * text to the chapter's reviews and hands RESULT_OK back so the list reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteReaderReviewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void sendingAReviewStoresItAndReturnsOk() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        WriteReaderReviewActivity activity = Robolectric.buildActivity(WriteReaderReviewActivity.class,
                WriteReaderReviewActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new WriteReaderReviewActivity.ReviewArgs("ra31", null, true))).setup().get();
        EditText input = activity.findViewById(R.id.write_review_record_input);

        input.setText("The chapter ends well.");
        activity.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String stored = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "reading/articles/ra31/reviews").build()).execute().body().string();
        assertTrue(stored, stored.contains("The chapter ends well."));
    }

    @Test
    public void aBlankReviewIsNotSent() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        WriteReaderReviewActivity activity = Robolectric.buildActivity(WriteReaderReviewActivity.class,
                WriteReaderReviewActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new WriteReaderReviewActivity.ReviewArgs("ra32", null, true))).setup().get();
        ((EditText) activity.findViewById(R.id.write_review_record_input)).setText("   ");
        activity.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入读后感", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
