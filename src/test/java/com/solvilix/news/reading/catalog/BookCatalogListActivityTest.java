/*
 * Builds the catalog screen from a Book parsed from inline JSON, lets it load the parts and
 * chapters from the local API server, and drives fold and chapter clicks through the rows' own
 * views. settle lays the whole window out at 4000 px high, tall enough for every row to be bound.
 * It waits until the expected child count is reached and the list has stopped animating, since
 * folding animates rows in and out. The launch that follows the chapter click is polled for like a
 * network result.
 */
package com.solvilix.news.reading.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.reading.res.ViewIds;
import server.ApiServer;

/**
 * A book's catalog: the book and its parts and chapters from the server; a part folds its
 * chapters away and back, and a chapter opens the reading screen at that chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Up to 200 rounds, 25 ms apart, of idling the main looper and laying the window out at 1080
     * by 4000; it stops once done holds and no item animation is running, and returns quietly on
     * timeout so the assertions that follow report the state reached.
     */
    private static void settle(BookCatalogListActivity activity, RecyclerView list, BooleanSupplier done)
            throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Waiting for isAnimating to clear matters because rows being removed stay children of a
        // RecyclerView until their removal animation ends, so the child count alone would be
        // misleading.
        for (int i = 0; i < 200 && (!done.getAsBoolean() || list.isAnimating()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
    }

    @Test
    public void partsFoldAndAChapterOpensReading() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Only the book id, the two names and one author are given; the catalog itself comes from
        // the server.
        Book book = Model.fromJson("{\"book_id\": \"bk1\", \"name_cn\": \"灯塔\", \"name_en\": \"The Lighthouse\", \"authors\": [{\"name_cn\": \"伍尔夫\"}]}", Book.class);
        BookCatalogListActivity activity = Robolectric.buildActivity(BookCatalogListActivity.class,
                BookCatalogListActivity.newIntent(RuntimeEnvironment.getApplication(), book, false, true)).setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_book_catalog_list)).getView();
        // Five children: row 0 is the book, row 1 the part, and rows 2 to 4 its chapters.
        settle(activity, list, () -> list.getChildCount() == 5);
        // the book, one part and its three chapters
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("伍尔夫", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_book_catalog_author)).getText().toString());

        // Folding the part at position 1 hides its three chapters, leaving 5 − 3 = 2 rows: the
        // book and the part.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.iv_catalog_fold).performClick();
        settle(activity, list, () -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // A second click on the same fold icon brings the three chapters back: 2 + 3 = 5.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.iv_catalog_fold).performClick();
        settle(activity, list, () -> list.getChildCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());

        // Position 2 is the first chapter; its title view is clicked, not the whole row.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(ViewIds.tv_catalog_title).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        assertNotNull(next);
        assertEquals(BookReadingActivity.class.getName(), next.getComponent().getClassName());
        // The chapter's id is what the reading screen receives as its article id.
        assertEquals("bk1-c1", next.getStringExtra("extra_article_id"));
    }
}
