/*
 * Opens the book review detail with header data for one book and runs IO work synchronously, so
 * one looper idle loads the list. The adapter mixes a header item with review items. The test
 * reads both kinds through adapter.getItem and casts them to their data classes. A click on the
 * first review's vote view is expected to update that same item object in place.
 */
package com.solvilix.news.records.detail2.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import bookreview.ContentViewHolder;
import bookreview.HeaderViewHolder;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.solvilix.news.records.main.NotesStatsActivityTest;

import java.util.Collections;

import news.review.ReviewHeaderData;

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
 * The user's reviews of one book's chapters, opened from a book row of the reviews page: the book
 * header and the reviews are listed; voting for a review sends the vote and counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReviewDetailActivityTest {

    /**
     * Starts the shared test server once and points the client base URL at it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Clears the immediate IO scheduler so it does not apply to other test classes.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheBooksReviewsAndCountsAVote() {
        // Set before the activity is built, so the review request completes during setup.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // The header carries the book id rb301, one cover image, the English and Chinese titles
        // and a review count of 2.
        ReviewHeaderData header = new ReviewHeaderData("rb301", Collections.singletonList("https://img.example/rb301.png"),
                "Nineteen Eighty-Four", "一九八四", 2, true, true);
        // newIntent carries the header data into the activity.
        Intent intent = BookReviewDetailActivity.newIntent(RuntimeEnvironment.getApplication(), header);

        BookReviewDetailActivity activity = Robolectric.buildActivity(BookReviewDetailActivity.class, intent).setup().get();
        // Lets posted UI work run so the loaded reviews are in the adapter.
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerViewEx list = activity.findViewById(R.id.rv_review);
        RecyclerView rv = list.getView();
        GalvoVioAdapter adapter = (GalvoVioAdapter) rv.getAdapter();
        // Three items: the header and the two reviews.
        assertEquals(3, adapter.getItemCount());
        // The header item's count, 2, comes from the header data passed in.
        HeaderViewHolder.ReviewHeaderData top = (HeaderViewHolder.ReviewHeaderData) adapter.getItem(0);
        assertEquals("Nineteen Eighty-Four", top.getTitleEn());
        assertEquals(2, top.getReviewCount());
        // Item 1 is the first review; it is kept to check later that the vote changes this same
        // object.
        ContentViewHolder.BookReview first = (ContentViewHolder.BookReview) adapter.getItem(1);
        assertEquals("A sharp look at power.", first.getContent());
        assertFalse(first.getSelected());

        // Clicks the vote view in the first review's row.
        NotesStatsActivityTest.rowAt(rv, 1).findViewById(R.id.tv_review_vote).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The earlier reference now reports selected with 5 votes, so the vote updates the
        // existing item rather than replacing it.
        assertTrue(first.getSelected());
        assertEquals(5, first.getVoteCount());
    }
}
