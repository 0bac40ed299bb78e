/*
 * Drives ReaderReviewViewModel directly, with no screen, over a ReaderRepository on the test
 * application. The stats load begins as soon as the view model is built. The test waits for that
 * LiveData to leave Result2.Loading, then creates a pager for article ar16, refreshes it with an
 * indicator that does nothing, and waits for the review list. It checks the header, own and other
 * rows by item type, votes on the last row, and confirms both the row's fields and the vote the
 * server recorded. waitFor polls with sleeps and main-looper idles because results are delivered
 * on the main thread after background work.
 */
package com.solvilix.news.review.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.ReviewPageData;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.checkin.CheckinBootstrap;
import app.state2.Result2;
import app.review.holder.BookReviewHolder;
import app.review.holder.ReviewItemHolder;
import paging.PagedLoader;
import recycler.ListItem;
import recycler.LoadingIndicator;
import router.Router;
import server.ApiServer;

/**
 * A book chapter's reviews: the reader's stats and review permission load, the first page becomes the header, the reader's own review and the
 * others' reviews (types 4, 2, 3, as ReaderReviewAdapter draws them); a vote on a review not yet
 * voted is sent to the server and counted on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderReviewViewModelTest {

    /**
     * Kept so the test can build the vote read-back URL after the server has started.
     */
    private static String sBaseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        sBaseUrl = ApiServer.start();
        // Also set as the app.api.url system property, for any code that reads the API URL from
        // there rather than from SBClient.
        System.setProperty("app.api.url", sBaseUrl);
        SBClient.BASE_API_URL = sBaseUrl;
        // done by the app's start (CheckinInitializer): the screen's stats ask the check-in service
        new CheckinBootstrap().install(Router.getInstance());
    }

    /**
     * The test reads its results from the view model's LiveData, so the pager's loading callbacks
     * are ignored.
     */
    private static final LoadingIndicator NO_INDICATOR = new LoadingIndicator() {
        @Override public void start() { }
        @Override public void finish() { }
        @Override public void showError() { }
        @Override public void showNoMore() { }
    };

    /**
     * Waits up to 200 rounds of 25 ms, about 5 s, and returns silently on timeout, leaving the
     * assertions that follow to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theFirstPageListsTheHeaderTheOwnReviewAndTheOthersAndAVoteCounts() throws Exception {
        ReaderReviewViewModel viewModel = new ReaderReviewViewModel(new ReaderRepository(RuntimeEnvironment.getApplication()));
        // the screen's stats (daily task, check-in, review permission) answer on the main thread
        waitFor(() -> !(viewModel.getStatsResult().getValue() instanceof Result2.Loading));
        // The message is the value's string form, shown when the stats ended in anything but
        // Success.
        assertTrue(String.valueOf(viewModel.getStatsResult().getValue()), viewModel.getStatsResult().getValue() instanceof Result2.Success);
        assertTrue(viewModel.getUserPermission().getValue() != null);
        ReviewPageData pageData = new ReviewPageData();
        pageData.setArticleId("ar16");
        pageData.setTitleCn("第一章");

        PagedLoader<?> pager = viewModel.createReviewPager(pageData);
        pager.refresh(NO_INDICATOR);
        // The list LiveData stays null until the first page is delivered, so non-null marks the
        // end of the load.
        waitFor(() -> viewModel.getReviewList().getValue() != null);

        List<ListItem> items = viewModel.getReviewList().getValue();
        // There are four items: the header, the reader's own review and two others. The header's
        // count of 3 matches the three review rows after it.
        assertEquals(4, items.size());
        BookReviewHolder.BookReviewItem header = (BookReviewHolder.BookReviewItem) items.get(0);
        assertEquals(4, header.getItemType());
        assertEquals(3, header.getReviewCount());
        assertEquals("第一章", header.getTitle());
        ReviewItemHolder.ReviewItem mine = (ReviewItemHolder.ReviewItem) items.get(1);
        assertEquals(2, mine.getItemType());
        assertEquals("My own note on chapter one.", mine.getContent());
        ReviewItemHolder.ReviewItem other = (ReviewItemHolder.ReviewItem) items.get(3);
        assertEquals(3, other.getItemType());
        assertEquals("Tao", other.getNickname());

        // Votes on the row at index 3. The wait below ends once the view model publishes the
        // updated review.
        viewModel.voteReview(3, other);
        waitFor(() -> viewModel.getUpdatedReview().getValue() != null);
        assertTrue(other.getVoted());
        // The same row object the list holds is updated in place, now marked voted with a count of
        // 1.
        assertEquals(1, other.getVoteCount());
        // A GET on the vote path returns what the server recorded; its body must name rv2, the
        // review behind the voted row.
        try (Response vote = new OkHttpClient().newCall(new Request.Builder()
                .url(sBaseUrl + "reading/articles/reviews/vote").build()).execute()) {
            assertTrue(vote.body().string().contains("rv2"));
        }
    }
}
