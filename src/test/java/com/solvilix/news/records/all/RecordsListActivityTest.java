/*
 * Drives the records screen, which holds a notes page and a reviews page in a ViewPager, against
 * the test server. Helpers find each page by an id only that page holds and unwrap its list. One
 * test checks the rows and the intents that tapping them starts. The other replaces the server's
 * reviews reply with an empty one before the screen loads, to check the empty view. The @After
 * hook undoes that change.
 */
package com.solvilix.news.records.all;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.records.detail.RecordDetailActivity;
import com.solvilix.news.records.main.NotesStatsActivityTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The records screen lists the articles the user wrote notes on and the user's reviews, each on
 * its page; a tapped row opens the record detail on the notes or the review tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsListActivityTest {

    /**
     * Base URL of the test server, reused to send the seeding PUT and the restoring DELETE.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        // Points the HTTP client at the test server before any activity makes requests.
        SBClient.BASE_API_URL = url;
    }

    @After
    public void resetHooks() throws Exception {
        // Removes the immediate IO scheduler set by the tests so it does not affect other classes.
        RxJavaHooks.reset();
        // Back to the seeded reviews.
        send(new Request.Builder().url(url + "api/v2/news/reviews").delete().build());
    }

    private static void send(Request request) throws Exception {
        // Only the side effect on the server matters; closing releases the response, whose body is
        // never read.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The page holding the view with this id. */
    private static View page(RecordsListActivity activity, int idOnPage) {
        // Child 1 of the container is the ViewPager; the cast fails if the layout order changes.
        ViewGroup container = activity.findViewById(R.id.notes_reivews_container);
        ViewPager pager = (ViewPager) container.getChildAt(1);
        // The pager's child order is not its page order, so each page is searched for a view that
        // exists only on one page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(idOnPage) != null) {
                return page;
            }
        }
        // Thrown as an assertion failure so a missing page fails the test clearly instead of
        // returning null.
        throw new AssertionError("no page holds " + idOnPage);
    }

    private static RecyclerView list(View page) {
        // The records list sits inside a LoadingRecyclerView; getView returns the inner
        // RecyclerView.
        return ((LoadingRecyclerView) page.findViewById(R.id.records_list)).getView();
    }

    @Test
    public void notesAndReviewsAreListedAndATappedRowOpensItsDetail() {
        // Runs the IO work synchronously, so one looper idle after setup is enough to show loaded
        // data.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        RecordsListActivity activity = Robolectric.buildActivity(RecordsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The notes page is found by its empty-state view id, records_notes_empty.
        RecyclerView notes = list(page(activity, R.id.records_notes_empty));
        assertEquals(2, notes.getAdapter().getItemCount());
        View row = NotesStatsActivityTest.rowAt(notes, 0);
        assertEquals("City Parks Bring Back the Birds", ((TextView) row.findViewById(R.id.records_item_title)).getText().toString());
        // The content line puts the note count before the first note's text, here two notes.
        assertEquals("2条笔记：My note on this paragraph", ((TextView) row.findViewById(R.id.records_item_content)).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        // The note row opens the detail for that article, with type 33 and the article's grade.
        assertEquals("a1001", started.getStringExtra("article_id"));
        assertEquals(33, started.getIntExtra("type", -1));
        assertEquals("B1", started.getStringExtra("grade_info"));

        // The reviews page is found by records_reviews_empty, which exists only on that page.
        RecyclerView reviews = list(page(activity, R.id.records_reviews_empty));
        row = NotesStatsActivityTest.rowAt(reviews, 0);
        assertEquals("A hopeful story about city birds.", ((TextView) row.findViewById(R.id.records_item_content)).getText().toString());
        row.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1001", started.getStringExtra("article_id"));
        // A review row opens the same detail activity but with RecordItem.TYPE_REVIEW as the type.
        assertEquals(RecordItem.TYPE_REVIEW, started.getIntExtra("type", -1));
    }

    @Test
    public void aPageWithoutRecordsShowsItsEmptyView() throws Exception {
        // The PUT replaces the server's reviews reply with a zero total and no objects. It is sent
        // before the activity is built, so the first load already sees an empty reviews list.
        send(new Request.Builder().url(url + "api/v2/news/reviews").put(RequestBody.create(
                "{\"status_code\": 0, \"data\": {\"total\": 0, \"objects\": []}}", MediaType.get("application/json"))).build());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        RecordsListActivity activity = Robolectric.buildActivity(RecordsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View reviewsPage = page(activity, R.id.records_reviews_empty);
        // With no reviews, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, reviewsPage.findViewById(R.id.records_reviews_empty).getVisibility());
        assertEquals(View.GONE, reviewsPage.findViewById(R.id.records_list).getVisibility());
        RecyclerView notes = list(page(activity, R.id.records_notes_empty));
        // The notes page still loads its two notes, so emptying one page leaves the other page
        // alone.
        assertEquals(2, notes.getAdapter().getItemCount());
    }
}
