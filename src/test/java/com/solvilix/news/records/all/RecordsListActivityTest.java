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

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The records screen lists the articles the user wrote notes on and the user's reviews, each on
 * its page; a tapped row opens the record detail on the notes or the review tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** The list of the page holding the view with this id. */
    private static RecyclerView page(RecordsListActivity activity, int idOnPage) {
        ViewGroup container = activity.findViewById(R.id.notes_reivews_container);
        ViewPager pager = (ViewPager) container.getChildAt(1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(idOnPage) != null) {
                return ((LoadingRecyclerView) page.findViewById(R.id.records_list)).getView();
            }
        }
        throw new AssertionError("no page holds " + idOnPage);
    }

    @Test
    public void notesAndReviewsAreListedAndATappedRowOpensItsDetail() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        RecordsListActivity activity = Robolectric.buildActivity(RecordsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView notes = page(activity, R.id.records_notes_empty);
        assertEquals(2, notes.getAdapter().getItemCount());
        View row = NotesStatsActivityTest.rowAt(notes, 0);
        assertEquals("City Parks Bring Back the Birds", ((TextView) row.findViewById(R.id.records_item_title)).getText().toString());
        assertEquals("2条笔记：My note on this paragraph", ((TextView) row.findViewById(R.id.records_item_content)).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1001", started.getStringExtra("article_id"));
        assertEquals(33, started.getIntExtra("type", -1));
        assertEquals("B1", started.getStringExtra("grade_info"));

        RecyclerView reviews = page(activity, R.id.records_reviews_empty);
        row = NotesStatsActivityTest.rowAt(reviews, 0);
        assertEquals("A hopeful story about city birds.", ((TextView) row.findViewById(R.id.records_item_content)).getText().toString());
        row.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1001", started.getStringExtra("article_id"));
        assertEquals(RecordItem.TYPE_REVIEW, started.getIntExtra("type", -1));
    }
}
