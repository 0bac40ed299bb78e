/*
 * Opens the reviews screen against the API server and reads its single adapter as the tabs switch.
 * The same ReviewAdapter is reused. After the news tab is read, the second tab is selected, and
 * the adapter is expected to hold the book reviews instead. IO work runs synchronously during the
 * test. The main looper is idled after the first load and again after the tab switch, so posted
 * results reach the adapter before it is read.
 */
package com.solvilix.news.records.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.news.adapter2.BookReviewHolder;
import app.news.adapter2.GalvoVioHolder;
import app.reading.adapter.ReviewAdapter;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;
import com.solvilix.ui.cview.tl.TabLayout;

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
 * The user's reviews: the news tab lists the reviews written on news articles, the book tab the
 * books whose chapters the user reviewed, with their review counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {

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
    public void listsTheNewsReviewsThenTheReviewedBooks() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());

        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class,
                ReviewsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets the news reviews posted back to the main thread reach the adapter.
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerViewEx list = activity.findViewById(R.id.rv_review);
        ReviewAdapter adapter = (ReviewAdapter) list.getAdapter();
        // Exactly one news review is expected on the news tab.
        assertEquals(1, adapter.getItemCount());
        GalvoVioHolder.GalvoVio news = (GalvoVioHolder.GalvoVio) adapter.getItem(0);
        assertEquals("The City River", news.getTitleEn());
        assertEquals("Well argued, a little long.", news.getDescription());
        assertEquals(2, news.getReplyCount());

        ((TabLayout) activity.findViewById(R.id.tab_review)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The count is read from the same adapter object, which now holds the book rows.
        assertEquals(1, adapter.getItemCount());
        BookReviewHolder.BookReview book = (BookReviewHolder.BookReview) adapter.getItem(0);
        // getAuthor returns the book id rb301 here, and the test checks it as is.
        assertEquals("rb301", book.getAuthor());
        assertEquals("Nineteen Eighty-Four", book.getTitleEn());
        assertEquals(2, book.getReviewCount());
        assertTrue(book.getEnabled());
    }
}
