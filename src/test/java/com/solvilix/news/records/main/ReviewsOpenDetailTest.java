/*
 * Checks the round trip from the reviews list to the review detail and back, without running the
 * detail screen. The row click is expected to call startActivityForResult, which Robolectric
 * records. The test then feeds a built OK result into the list activity through receiveResult and
 * reads the updated row. The extras use the keys GalvoVioDetailActivity declares, the same keys
 * the detail screen's own test reads from its result.
 */
package com.solvilix.news.records.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter2.GalvoVioHolder;
import app.reading.adapter.ReviewAdapter;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.solvilix.news.records.detail2.review.GalvoVioDetailActivity;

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
 * Tapping one of the user's news reviews opens its detail for a result; a vote made there shows on
 * the row when the user comes back. (Needs the row click of recycler.BaseAdapter.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsOpenDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Points the app's client at the API server once for the class.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Puts back the normal IO scheduler replaced in the test.
        RxJavaHooks.reset();
    }

    @Test
    public void aTappedReviewOpensItsDetailAndTakesBackTheVote() {
        // The reviews load runs on the calling thread, so the list is filled once the main looper
        // is idled.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());

        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class,
                ReviewsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerViewEx list = activity.findViewById(R.id.rv_review);
        RecyclerView rv = list.getView();
        // rowAt lays the list out so row 0 has a view to click.
        NotesStatsActivityTest.rowAt(rv, 0).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // 11 is the request code the list uses for the detail; the result is delivered with it
        // below.
        assertEquals(11, started.requestCode);
        assertEquals(GalvoVioDetailActivity.class.getName(), started.intent.getComponent().getClassName());

        Intent result = new Intent();
        result.putExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_CONTENT, "Well argued, a little long.");
        // 3 votes, one more than the row's 2, as the detail returns after a vote.
        result.putExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_NUM_VOTE_UP, 3);
        result.putExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_VOTED, true);
        // Position 0 tells the list which row to update.
        result.putExtra(GalvoVioDetailActivity.KEY_EXTRA_REVIEW_LAYOUT_POS, 0);
        // receiveResult matches the started intent to its request code and calls onActivityResult
        // with RESULT_OK and these extras.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, result);

        GalvoVioHolder.GalvoVio row = (GalvoVioHolder.GalvoVio) ((ReviewAdapter) list.getAdapter()).getItem(0);
        // The row is marked edited, and its reply count now shows the vote count from the result.
        assertTrue(row.getEdited());
        assertEquals(3, row.getReplyCount());
    }
}
