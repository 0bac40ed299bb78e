/*
 * Opens the notes-and-underlines screen against the API server and checks its two view-pager
 * pages. The notes page carries article and book tabs, and the other page lists underlines. Tests
 * that need fresh data first write it through ReadingApiService, blocking on each call so the
 * server has it before the screen loads. Display modes are switched by clicking a page's
 * display-mode row, then the sentence entry of the popup it opens, idling the main looper after
 * each click. Row clicks go through NotesStatsActivityTest.rowAt, which lays the list out so the
 * clicked row's view holder exists.
 */
package com.solvilix.news.records.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter2.MarkedReviewHolder;
import app.news.adapter2.NoteViewHolder2;
import app.news.adapter2.UnderlinesStatsHolder;
import app.news.adapter2.UnderlinesStatsViewHolder;
import app.reading.adapter.MarkedAdapter;
import app.reading.adapter.NoteAdapter;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats;
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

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
 * My notes and underlines: the notes page lists the news articles the user took notes in and the
 * underlines page those with underlines, each with its count; tapping an article opens its notes
 * or its underlines.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Puts back the normal IO scheduler that each test replaces.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheArticlesWithNotesAndUnderlinesAndOpensThem() {
        // IO work runs on the calling thread, so the lists are filled once the main looper has
        // been idled.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());

        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class,
                NoteActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs what the loads posted to the main thread before the adapters are read.
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerView notes = activity.findViewById(R.id.rv_note);
        NoteAdapter noteAdapter = (NoteAdapter) notes.getAdapter();
        // The last row of the notes list is expected to hold the stats of The City River with a
        // count of 3.
        NewsUnderlinesOrNotesStats noted = ((UnderlinesStatsViewHolder.RenderData) noteAdapter.getItem(noteAdapter.getItemCount() - 1)).getData();
        assertEquals("The City River", noted.getArticleTitleEn());
        assertEquals(3, noted.getCount());

        RecyclerView rv = notes.getView();
        // rowAt lays the list out first; without that, the row's view holder would not exist yet
        // and there would be nothing to click.
        NotesStatsActivityTest.rowAt(rv, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotesStatsActivity.class.getName(), opened.getComponent().getClassName());
        // The default true means the false read here must have been put there by the click.
        assertFalse(opened.getBooleanExtra("key_is_book", true));

        LoadingRecyclerView marked = activity.findViewById(R.id.rv_marked);
        MarkedAdapter markedAdapter = (MarkedAdapter) marked.getAdapter();
        assertEquals("A Bridge in the Wind", ((UnderlinesStatsViewHolder.RenderData) markedAdapter.getItem(
                markedAdapter.getItemCount() - 1)).getData().getArticleTitleEn());

        RecyclerView markedRv = marked.getView();
        NotesStatsActivityTest.rowAt(markedRv, 1).performClick();
        // Earlier started intents were already taken by getNextStartedActivity, so this returns
        // the one from this click.
        Intent underlines = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnderlinesStatsActivity.class.getName(), underlines.getComponent().getClassName());
    }

    /**
     * A note and an underline just written in an article head the notes and underlines pages shown
     * one by one; editing the note offers its article's topics.
     */
    @Test
    public void aNoteAndAnUnderlineJustWrittenAreListedOneByOne() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        ReadingApiService api = ReadingApiService.getInstance(RuntimeEnvironment.getApplication());
        // toBlocking().first() waits for the server's answer, so the note exists before the screen
        // asks for its lists.
        api.createNote("na2", "p2", "", "巴士送书来了。", 0, "s3", "长按弹窗").toBlocking().first();
        MarkSentenceReq underline = new MarkSentenceReq();
        underline.sourceContent = "Children wait for it in the park and borrow two books each.";
        underline.sentenceIds = java.util.Collections.singletonList("s2");
        // Same blocking wait, this time for the underline.
        api.postMarkedSentence("na2", underline, false).toBlocking().first();

        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class,
                NoteActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        ViewGroup pages = activity.findViewById(R.id.view_pager);
        // Both pages, one after the other, are switched to sentence mode the same way.
        for (int i = 0; i < 2; i++) {
            pages.getChildAt(i).findViewById(R.id.ll_display_mode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest popup is the one the row click just opened.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sentence).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the switch, the first note row is expected to be the note just written, with its
        // source naming its article.
        NoteViewHolder2.Note2 note = (NoteViewHolder2.Note2) ((NoteAdapter) ((LoadingRecyclerView) activity.findViewById(R.id.rv_note)).getAdapter()).getItem(0);
        assertEquals("巴士送书来了。", note.getContent());
        assertEquals("A library on wheels", note.getSource().sourceName);
        // its edit button opens the editor with the topics of its news article
        NotesStatsActivityTest.rowAt(((LoadingRecyclerView) activity.findViewById(R.id.rv_note)).getView(), 0)
                .findViewById(R.id.iv_note_edit).performClick();
        // The edit button is expected to open the editor inside this activity, with one topic
        // listed for the article.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.article_note_rv_topic)).getAdapter().getItemCount());
        MarkedReviewHolder.MarkedData marked = (MarkedReviewHolder.MarkedData) ((MarkedAdapter) ((LoadingRecyclerView) activity.findViewById(R.id.rv_marked)).getAdapter()).getItem(0);
        assertEquals(underline.sourceContent, marked.getContent());
        assertEquals("p1", marked.getParagraphId());
    }

    /**
     * A book's collection (书籍, 按合集展示) counts the notes that 按单句展示 lists of it: its seeded ones and
     * one just written; a note written in chapter art1 is counted under its book, with its title and cover.
     */
    @Test
    public void aBooksCollectionCountsTheNotesListedOneByOne() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        ReadingApiService api = ReadingApiService.getInstance(RuntimeEnvironment.getApplication());
        // Both notes are written before the screen opens, blocking on each answer.
        api.addBookNote("bk1-c1", "p3", "", "我也想画一条蛇。", 0, "s5", "长按弹窗").toBlocking().first();
        api.addBookNote("art1", "p2", "", "钟敲了十三下。", 0, "s2", "长按弹窗").toBlocking().first();

        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class,
                NoteActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildAt(0);
        ((com.solvilix.ui.cview.tl.TabLayout) page.findViewById(R.id.tab_note)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NoteAdapter adapter = (NoteAdapter) ((LoadingRecyclerView) activity.findViewById(R.id.rv_note)).getAdapter();
        // Keyed by book id; if a book id is listed twice, its later row is kept.
        java.util.Map<String, BookUnderlinesOrNotesStats> stats = new java.util.HashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BookUnderlinesOrNotesStats stat = ((UnderlinesStatsHolder.RenderData) adapter.getItem(i)).getData();
            stats.put(stat.getBookId(), stat);
        }
        // stats.get returns null, and the call throws, if no row for b1 was listed.
        assertEquals("四月", stats.get("b1").getBookNameCn());
        assertFalse(stats.get("b1").getBookCoverUrls().isEmpty());

        // The adapter read above is read again after the switch, so the test expects the page to
        // refill that same adapter.
        page.findViewById(R.id.ll_display_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sentence).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int listed = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Counts only notes whose source book is bk1; other books' notes are skipped.
            listed += "bk1".equals(((NoteViewHolder2.Note2) adapter.getItem(i)).getSource().bookId) ? 1 : 0;
        }
        // stats.get fails with a NullPointerException here if bk1 had no collection row.
        assertEquals(stats.get("bk1").getCount(), listed);
    }

    /**
     * The notes page's 短文/书籍 tabs and display-mode row lie above its list; on both pages the row
     * opens the display-mode popup, whose 按单句展示 changes the mode.
     */
    @Test
    public void theTabsAndTheDisplayModeRowAreOnScreen() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class,
                NoteActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // Idling lets the loads and the resulting layout settle before positions are read.
        shadowOf(Looper.getMainLooper()).idle();

        int[] tabs = new int[2];
        int[] list = new int[2];
        activity.findViewById(R.id.tab_note).getLocationInWindow(tabs);
        activity.findViewById(R.id.rv_note).getLocationInWindow(list);
        // Index 1 of getLocationInWindow is y, so the bottom edge of the tab bar must not pass the
        // top of the list.
        assertTrue(tabs[1] + activity.findViewById(R.id.tab_note).getHeight() <= list[1]);

        ViewGroup pages = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < 2; i++) {
            View row = pages.getChildAt(i).findViewById(R.id.ll_display_mode);
            // A height above zero shows the row was given space in the layout, not only inflated.
            assertTrue(row.getHeight() > 0);
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("按合集展示", ((TextView) popup.findViewById(R.id.tv_collection)).getText().toString());
            TextView sentence = popup.findViewById(R.id.tv_sentence);
            // A width above zero shows the popup entry was laid out before it is clicked.
            assertTrue(sentence.getWidth() > 0);
            sentence.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The page's label takes the name of the chosen mode.
            assertEquals("按单句展示", ((TextView) pages.getChildAt(i).findViewById(R.id.tv_display_mode)).getText().toString());
        }
    }
}
