/*
 * Exercises WriteGalvoVioActivity along two paths. In the first, ReviewArgs carry review nrv9 with
 * its old text; tapping send puts the edited text and finishes the screen, and the test reads the
 * review back by GET. In the second, args for na77 with null text and a false flag open the screen
 * for a saved user 43. Text typed there and left unsent survives a full pause, stop and destroy,
 * and a second screen built from the same args shows it with send enabled.
 */
package com.solvilix.news.review.news.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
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

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * Editing one's news review, as the review detail screen opens it: the old text is shown, and
 * sending puts the new text to the review and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteGalvoVioActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void sendingAnEditedReviewPutsItAndCloses() throws Exception {
        // Synchronous IO lets the send complete within the click and the looper idle that follows.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        WriteGalvoVioActivity activity = Robolectric.buildActivity(WriteGalvoVioActivity.class,
                WriteGalvoVioActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new WriteGalvoVioActivity.ReviewArgs("nrv9", "First thoughts.", true))).setup().get();
        EditText input = activity.findViewById(R.id.write_review_record_input);
        assertTrue(input.getText().toString().equals("First thoughts."));

        input.setText("Second thoughts, clearer.");
        activity.findViewById(R.id.tv_send).performClick();
        // Drains the main thread so the success result is handled and the activity finishes.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // A GET on news/reviews/nrv9 returns what the server stored. The assert message prints
        // that body when the new text is missing.
        String stored = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "news/reviews/nrv9").build()).execute().body().string();
        assertTrue(stored, stored.contains("Second thoughts, clearer."));
    }

    @Test
    public void unsentTextIsKeptAsTheArticlesDraft() {
        // No RxJava hook is set here, because this test sends nothing to the server.
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 43;
        // The user is saved before either screen is built, so both instances see the same user 43.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        WriteGalvoVioActivity.ReviewArgs args = new WriteGalvoVioActivity.ReviewArgs("na77", null, false);
        org.robolectric.android.controller.ActivityController<WriteGalvoVioActivity> first =
                Robolectric.buildActivity(WriteGalvoVioActivity.class,
                        WriteGalvoVioActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup();
        ((EditText) first.get().findViewById(R.id.write_review_record_input)).setText("Half a thought");
        // Runs the first screen through its whole teardown, during which the unsent text must be
        // kept.
        first.pause().stop().destroy();

        // A fresh activity built from identical args, so the text can only come from what the
        // first instance saved, not from its views.
        WriteGalvoVioActivity second = Robolectric.buildActivity(WriteGalvoVioActivity.class,
                WriteGalvoVioActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup().get();

        assertTrue(((EditText) second.findViewById(R.id.write_review_record_input)).getText().toString()
                .equals("Half a thought"));
        // Send is enabled because the restored text counts as input.
        assertTrue(second.findViewById(R.id.tv_send).isEnabled());
    }
}
