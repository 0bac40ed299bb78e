/*
 * Opens the per-book or per-article notes list from stats intents built by
 * NotesStatsActivity.Companion. It checks the list's rows, its vote and edit buttons, and the
 * reader it opens. The list's adapter is read directly: a stats header comes first, then a chapter
 * title, then a note. The second test lets the reader run on the real schedulers and polls until
 * its text view has a laid-out document. rowAt and layOut are shared with the other list tests in
 * this package. They give the RecyclerView a fixed 1080 by 4000 pixel size so the requested row
 * gets a view holder.
 */
package com.solvilix.news.records.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter2.ChapterTitleHolder;
import app.news.adapter2.NoteViewHolder2;
import app.news.adapter2.UnderlinesStatsHolder;
import app.reading.res.ViewIds;
import app.reading.adapter.NoteAdapter;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats;
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The notes of one book, opened from a book row of the notes page: the book's notes are loaded
 * under a header with the note count and a title per chapter; tapping a note's vote sends the vote
 * and counts it; a note edited there is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesStatsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Points the app's client at the API server for every test of the class.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Puts back the normal IO scheduler replaced in each test.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheNotesOfTheBookAndVotesOne() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Book rb301 with a note count of 2; the header row is expected to show this count.
        BookUnderlinesOrNotesStats stats = new BookUnderlinesOrNotesStats("rb301",
                Collections.singletonList("https://img.example/rb301.png"), true, "一九八四", "Nineteen Eighty-Four", 2);
        Intent intent = NotesStatsActivity.Companion.bookStatsIntent(RuntimeEnvironment.getApplication(), stats);

        NotesStatsActivity activity = Robolectric.buildActivity(NotesStatsActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerView list = activity.findViewById(R.id.rv_notes_stats);
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        // Four rows before scrolling; the first three are the header, a chapter title and a note.
        assertEquals(4, adapter.getItemCount());
        // scrolled to the end, the list asks for page 2, which holds none of page 1's notes again
        list.getView().scrollBy(0, 2000);
        // Lets the page-2 load post its result before the count is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getItemCount());
        // The header shows the 2 from the stats, not the number of rows.
        assertEquals(2, ((UnderlinesStatsHolder.RenderData) adapter.getItem(0)).getData().getCount());
        assertEquals("第一章", ((ChapterTitleHolder.RenderData) adapter.getItem(1)).getChapterTitle());
        NoteViewHolder2.Note2 note = (NoteViewHolder2.Note2) adapter.getItem(2);
        assertEquals("A quiet start.", note.getContent());
        assertFalse(note.getVoted());

        RecyclerView rv = list.getView();
        // Votes on the row at position 2, which holds the note read above.
        rowAt(rv, 2).findViewById(R.id.tv_note_vote).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same Note2 object is checked, so the vote is expected to change the listed item in
        // place; its count becomes 4.
        assertTrue(note.getVoted());
        assertEquals(4, note.getVoteCount());

        // editing the note saves it
        rowAt(rv, 2).findViewById(R.id.iv_note_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(ViewIds.article_note_input)).setText("A quieter start.");
        TextView send = activity.findViewById(ViewIds.article_note_input_send);
        // The send button must be shown, have a width and carry a label before it is clicked.
        assertTrue(send.isShown() && send.getWidth() > 0 && send.getText().length() > 0);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is the only sign of a saved edit this test reads.
        assertEquals("笔记更新成功!", ShadowToast.getTextOfLatestToast());
    }

    /** A note of a news article (nr1, as the notes page lists it) opens the reader on that article's paragraphs. */
    @Test
    public void aNewsNoteOpensItsArticle() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        NewsUnderlinesOrNotesStats stats = new NewsUnderlinesOrNotesStats("nr1", "", true, "城市的河", "The City River", 3);
        NotesStatsActivity activity = Robolectric.buildActivity(NotesStatsActivity.class,
                NotesStatsActivity.Companion.newsStatsIntent(RuntimeEnvironment.getApplication(), stats)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        rowAt(((LoadingRecyclerView) activity.findViewById(R.id.rv_notes_stats)).getView(), 2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The reader goes back to the real IO scheduler before it is built, so its loading runs
        // off the main thread and is waited for below.
        RxJavaHooks.reset();
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class, opened).setup().visible().get();
        TexasView text = null;
        // Polls up to 300 times at 10 ms, about three seconds, finding the view again each time
        // because it may not exist yet.
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = reader.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        // Passes null, and so fails with this message, if the view or its document never appeared.
        assertNotNull("the article was laid out", text == null ? null : text.getDocument());
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < text.getDocument().size(); i++) {
            tags.add(text.getDocument().get(i).getTag());
        }
        // np2 is expected among the tags of the document's items; the tag list serves as the
        // failure message.
        assertTrue(tags.toString(), tags.contains("np2"));
    }

    /** The row view at the position, laid out the way the list shows it once scrolled there. */
    public static View rowAt(RecyclerView rv, int position) {
        // Scrolling first makes the adapter bind the requested position.
        rv.scrollToPosition(position);
        layOut(rv);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // reading itemView would then throw.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layOut(RecyclerView rv) {
        // Exact specs give the list a fixed size that does not depend on the test window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }
}
