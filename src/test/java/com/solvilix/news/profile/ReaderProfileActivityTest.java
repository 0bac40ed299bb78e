/*
 * Runs the reader-profile quiz screen under Robolectric against a local API server whose URL is
 * set once for the class. The test waits for the questions by polling the answer list's adapter,
 * then forces a layout so the list creates its rows. It then clicks continue twice: once with
 * nothing chosen and once after picking the first answer. The started intent carries the question
 * list and the index to show next.
 */
package com.solvilix.news.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.profile.model.ProfileQuestion;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.ApiServer;

/**
 * The reader-profile quiz: the first screen loads the questions; continuing with no answer only
 * shows a tip, and an answer that leads to a sub question opens that sub question next.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderProfileActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void answerWithSubQuestionOpensItNext() throws Exception {
        ReaderProfileActivity activity = Robolectric.buildActivity(ReaderProfileActivity.class,
                ReaderProfileActivity.newStatusIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        RecyclerView answers = activity.findViewById(R.id.rv_answers);
        // Polls every 20 ms, up to 200 times, until the adapter exists and holds at least one
        // answer, draining the main looper each round so the loaded questions reach the list.
        for (int i = 0; i < 200 && (answers.getAdapter() == null || answers.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a measure and layout pass the list has no row views, and
        // findViewHolderForAdapterPosition(0) below would return null.
        answers.measure(0, 0);
        answers.layout(0, 0, 1080, 1920);

        activity.findViewById(R.id.iv_continue_btn).performClick();
        // ShadowToast keeps the text of the latest toast, so it is compared with the string
        // resource itself.
        assertEquals(activity.getString(R.string.profile_empty_tip), ShadowToast.getTextOfLatestToast());

        answers.findViewHolderForAdapterPosition(0).itemView.performClick(); // "考试", leads to q1s
        activity.findViewById(R.id.iv_continue_btn).performClick();
        Intent next = null;
        // Moving on happens asynchronously, so the started intent is polled for instead of read
        // once.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // Index 1 is the question to show next, and the list at that index holds the sub question
        // q1s, which the chosen answer placed right after the first question.
        assertEquals(1, next.getIntExtra("key_index", 0));
        ArrayList<ProfileQuestion> questions = next.getParcelableArrayListExtra("key_questions");
        assertEquals("q1s", questions.get(1).id);
    }
}
