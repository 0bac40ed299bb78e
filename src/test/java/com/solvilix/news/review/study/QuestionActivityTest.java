/*
 * Exercises the word-question review screen against a local API server through the open helper.
 * That helper builds, shows and idles the activity for article "n1" and word "丰收", with an
 * optional audio map. One test skips both questions, checking that the sentence and progress text
 * advance and that the last skip finishes with RESULT_OK. The other registers a 1500 ms fake media
 * file for the first word's audio and taps the first answer. It then uses the main looper's fake
 * clock to show that progress stays at 1/2 until the clip's length has passed.
 */
package com.solvilix.news.review.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The sentence review of a news article's words: the questions come from the server
 * (news/word_reviews), each shows its sentence with the word set off, and skipping past the last
 * question ends the review with RESULT_OK; a right answer whose word has audio goes on once the
 * audio has played.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Points every SBClient request at the local server before any activity is built.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Removes the immediate IO scheduler that open installs, so it does not reach later tests.
        RxJavaHooks.reset();
    }

    private static QuestionActivity open(HashMap<String, String> audioMap) {
        // With IO work on the calling thread, the question request completes while the activity is
        // being created, so the first question is bound once the looper has idled.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class,
                QuestionActivity.newIntent(app, "n1", "丰收", audioMap, false)).setup().visible().get();
        // Applies the UI updates posted during loading before the activity is handed back to the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void skippingEveryQuestionFinishesTheReview() {
        // A null audio map means no word has audio, so answering never waits on playback.
        QuestionActivity activity = open(null);

        assertEquals("The farmers brought in the harvest early this year.",
                ((TextView) activity.findViewById(R.id.tv_sentence)).getText().toString());
        // "1/2" shows the server returns two questions for this article, which is why exactly two
        // skips end the review.
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_progress_index)).getText().toString());

        activity.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phones are ubiquitous now.",
                ((TextView) activity.findViewById(R.id.tv_sentence)).getText().toString());

        // This skip passes the last question, so the screen finishes with RESULT_OK instead of
        // advancing.
        activity.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRightAnswerWithAudioGoesOnOnceTheAudioHasPlayed() {
        String audio = "http://media.example/harvest.mp3";
        // ShadowMediaPlayer plays only data sources registered with addMediaInfo; MediaInfo(1500,
        // 0) gives a 1500 ms duration with no preparation delay, which sets how long the screen
        // waits.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1500, 0));
        HashMap<String, String> audioMap = new HashMap<>();
        // Keyed by "34", which this test relies on matching the first question's word; the UK and
        // US lists both hold the registered URL, so either accent plays the 1500 ms clip.
        audioMap.put("34", "{\"audio_uk_name\": \"harvest\", \"audio_us_name\": \"harvest\", \"audio_uk_urls\": [\""
                + audio + "\"], \"audio_us_urls\": [\"" + audio + "\"]}");
        QuestionActivity activity = open(audioMap);

        // "n. 收获；收成" is the right meaning of the first question's word
        ((RecyclerView) activity.findViewById(R.id.ll_answers)).getChildAt(0).performClick();
        // At 500 ms on the fake clock the clip is still playing, so progress must still read 1/2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_progress_index)).getText().toString());

        // Another 1500 ms brings the clock to 2000 ms, past the clip's end, so the screen has
        // moved on to 2/2 and the mask view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_progress_index)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_mask).getVisibility());
    }
}
