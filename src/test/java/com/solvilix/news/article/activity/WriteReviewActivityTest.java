/*
 * Runs the review editor against ApiServer. The main test covers a draft's whole life: text left
 * unsent when a screen is destroyed comes back on the next screen for the same article id, sending
 * posts it and ends the screen, and after that the draft is gone. The test reads the stored
 * reviews straight from the server to confirm the post. The blank-review test checks only that the
 * screen stays open.
 */
package com.solvilix.news.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** Writing an article review: an unsent text is kept as the article's draft, sending posts it and closes. */
@RunWith(RobolectricTestRunner.class)
public class WriteReviewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void aDraftComesBackAndSendingPostsTheReview() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 52;
        // Stores a user with userId 52 through UserHelper before any editor screen is built.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);

        ActivityController<WriteReviewActivity> first = Robolectric.buildActivity(WriteReviewActivity.class,
                WriteReviewActivity.createIntent(RuntimeEnvironment.getApplication(), 7301L, "Old review")).setup();
        EditText input = first.get().findViewById(R.id.write_review_record_input);
        assertEquals("Old review", input.getText().toString());
        input.setText("A better review");
        // Takes the first screen through pause, stop and destroy, the exit path on which the
        // edited text is kept; the next screen shows it.
        first.pause().stop().destroy();

        // The draft wins over the review the caller passes.
        WriteReviewActivity second = Robolectric.buildActivity(WriteReviewActivity.class,
                WriteReviewActivity.createIntent(RuntimeEnvironment.getApplication(), 7301L, "Old review")).setup().get();
        EditText input2 = second.findViewById(R.id.write_review_record_input);
        assertEquals("A better review", input2.getText().toString());

        // Sending is triggered through the menu item, and with the io hook the post is done by the
        // time the looper is idled.
        second.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // Fetches 7301's reviews from the server with a separate client; the body is the failure
        // message if the text is missing.
        String stored = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "news/articles/7301/reviews").build()).execute().body().string();
        assertTrue(stored, stored.contains("A better review"));

        // Sent text is no draft any more: the screen opens with the caller's text.
        WriteReviewActivity third = Robolectric.buildActivity(WriteReviewActivity.class,
                WriteReviewActivity.createIntent(RuntimeEnvironment.getApplication(), 7301L, null)).setup().get();
        // With null as the caller's text and no draft left after sending, the input is empty.
        assertEquals("", ((EditText) third.findViewById(R.id.write_review_record_input)).getText().toString());
    }

    @Test
    public void aBlankReviewIsNotSent() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        WriteReviewActivity activity = Robolectric.buildActivity(WriteReviewActivity.class,
                WriteReviewActivity.createIntent(RuntimeEnvironment.getApplication(), 7302L, "  ")).setup().get();
        ((EditText) activity.findViewById(R.id.write_review_record_input)).setText("   ");
        // The input holds only spaces, so sending is refused and the screen does not finish. No io
        // hook is set in this test.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
    }
}
