/*
 * Checks the review detail screen against the API server started once for the class. An intent
 * built by createIntent from a header and a review shows their text. A click on the vote count
 * updates the view and also sets the activity result. IO work runs synchronously during the test,
 * and the hooks are reset after it. The result extras are read back through the Robolectric
 * shadow, so the list side of the hand-off is checked without starting a second activity.
 */
package com.solvilix.news.records.detail2.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import java.util.Collections;

import news.review.GalvoVioData;
import news.review.ReviewHeaderData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * One of the user's news reviews: the article and the review are shown; voting for it sends the
 * vote, counts it, and hands the new state back to the list it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class GalvoVioDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The app's HTTP client is pointed at the URL ApiServer.start returns, once, before any
        // activity of the class is built.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Without the reset, the immediate IO scheduler would stay in place for later test classes
        // run in the same process.
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheReviewAndCountsAVote() {
        // Work subscribed on the IO scheduler runs at once on the calling thread; only what is
        // posted back to the main looper is left for idle().
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        ReviewHeaderData header = new ReviewHeaderData("nr1", Collections.singletonList("https://img.example/nr1.png"),
                "The City River", "城市的河", 0, true, false);
        // The 2 is the vote count the view shows before the click; the click is expected to make
        // it 3.
        GalvoVioData review = new GalvoVioData("nr1", "nrv1", "Well argued, a little long.", false, 2, null);
        // Position 0 is the row the caller passes in; it comes back unchanged as
        // KEY_EXTRA_REVIEW_LAYOUT_POS.
        Intent intent = GalvoVioDetailActivity.createIntent(RuntimeEnvironment.getApplication(), header, review, 0);

        GalvoVioDetailActivity activity = Robolectric.buildActivity(GalvoVioDetailActivity.class, intent).setup().get();
        assertEquals("The City River", ((TextView) activity.findViewById(R.id.tv_title_en)).getText().toString());
        assertEquals("Well argued, a little long.", ((TextView) activity.findViewById(R.id.tv_review)).getText().toString());
        TextView vote = activity.findViewById(R.id.tv_review_vote);
        assertEquals("2", vote.getText().toString());

        vote.performClick();
        // Runs whatever the vote posted to the main looper before the view and the result are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(vote.isSelected());
        assertEquals("3", vote.getText().toString());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_VOTED, false));
        assertEquals(3, shadow.getResultIntent().getIntExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_NUM_VOTE_UP, 0));
        // The -1 default tells a missing extra apart from the position 0 that was sent.
        assertEquals(0, shadow.getResultIntent().getIntExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_LAYOUT_POS, -1));
    }
}
