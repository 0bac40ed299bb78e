package com.solvilix.news.review.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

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
 * The sentence review of a news article's words: the questions come from the server
 * (news/word_reviews), each shows its sentence with the word set off, and skipping past the last
 * question ends the review with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void skippingEveryQuestionFinishesTheReview() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class,
                QuestionActivity.newIntent(app, "n1", "丰收", null, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("The farmers brought in the harvest early this year.",
                ((TextView) activity.findViewById(R.id.tv_sentence)).getText().toString());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_progress_index)).getText().toString());

        activity.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phones are ubiquitous now.",
                ((TextView) activity.findViewById(R.id.tv_sentence)).getText().toString());

        activity.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
