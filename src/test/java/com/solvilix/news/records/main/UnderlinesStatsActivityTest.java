/*
 * Runs UnderlinesStatsActivity under Robolectric against a server started once for the class. The
 * test builds the book intent from a BookUnderlinesOrNotesStats, drains the main looper so the
 * load is delivered, then reads the MarkedAdapter's items by position and clicks one row. IO work
 * is moved onto the calling thread through RxJavaHooks, and the hooks are reset after each test so
 * that no other test inherits the immediate scheduler. The row lookup reuses
 * NotesStatsActivityTest.rowAt.
 */
package com.solvilix.news.records.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter2.ChapterTitleHolder;
import app.news.adapter2.MarkedReviewHolder;
import app.news.adapter2.UnderlinesStatsHolder;
import app.reading.adapter.MarkedAdapter;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.Collections;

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
 * The underlines of one book, opened from a book row of the underlines page: they are listed under
 * a header with the count and a title per chapter, and tapping one opens the book at its chapter
 * for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class UnderlinesStatsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiServer.start returns the server's base URL. It is stored in the static
        // SBClient.BASE_API_URL before any test builds a client, so it holds for every test in the
        // class.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Undoes the immediate IO scheduler set inside the test, so it cannot leak into later
        // tests in the same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheUnderlinesByChapterAndOpensTheBookAtOne() {
        // With IO subscriptions run synchronously, the only deferred step left is main-thread
        // delivery, which the looper idle below drains.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // The book id rb301 has to come back on the header row's data, as asserted below.
        BookUnderlinesOrNotesStats stats = new BookUnderlinesOrNotesStats("rb301",
                Collections.singletonList("https://img.example/rb301.png"), true, "一九八四", "Nineteen Eighty-Four", 2);
        Intent intent = UnderlinesStatsActivity.IntentFactory.newBookIntent(RuntimeEnvironment.getApplication(), stats);

        UnderlinesStatsActivity activity = Robolectric.buildActivity(UnderlinesStatsActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper while results came back; skipping it could
        // leave the adapter empty when counted.
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerView list = activity.findViewById(R.id.rv_underlines_stats);
        MarkedAdapter adapter = (MarkedAdapter) list.getAdapter();
        // header, 第一章, ru1, 第二章, ru2
        assertEquals(5, adapter.getItemCount());
        // Item type 4 marks the stats header at position 0.
        assertEquals(4, adapter.getItem(0).getItemType());
        assertEquals("rb301", ((UnderlinesStatsHolder.RenderData) adapter.getItem(0)).getData().getBookId());
        assertEquals("第一章", ((ChapterTitleHolder.RenderData) adapter.getItem(1)).getChapterTitle());
        assertEquals("It was a bright cold day in April.", ((MarkedReviewHolder.MarkedData) adapter.getItem(2)).getContent());
        assertEquals("第二章", ((ChapterTitleHolder.RenderData) adapter.getItem(3)).getChapterTitle());

        RecyclerView rv = list.getView();
        // Position 2 is the first underline, after the header and the first chapter title, so its
        // click should start the reading screen.
        NotesStatsActivityTest.rowAt(rv, 2).performClick();

        // The reading screen is started for a result, so it appears in the for-result queue with
        // request code 111.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        assertEquals(BookReadingActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
