/*
 * Opens the record detail for one article against the test server, with the type choosing the
 * starting tab. A shared helper fills the detail arguments and builds the activity. Setup and
 * teardown install and remove an immediate IO scheduler, so network results are applied before the
 * looper is idled. The tests cover the notes tab and its editor round-trip through an event, the
 * review tab's vote reaching the server, and the empty review tab's add button.
 */
package com.solvilix.news.records.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.misc.event.NoteEditEvent;
import com.solvilix.news.records.edit.WriteNoteRecordActivity;
import com.solvilix.news.records.main.NotesStatsActivityTest;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * One article's records: the header, the user's notes on it (edited in the note editor, the row
 * taking the sent text) and the user's review (voted on; written from the empty tab when there is
 * none).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {

    /**
     * Base URL of the shared test server, kept to read back the stored vote.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        SBClient.BASE_API_URL = url;
    }

    @Before
    public void setUp() {
        // Set before each test, because open() builds the activity and triggers loads right away.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetHooks() {
        // Cleared after each test so the immediate scheduler does not reach other classes.
        RxJavaHooks.reset();
    }

    /**
     * The type picks the starting tab: 33 opens page 0 (notes) and 34 opens page 1 (review), as
     * the tests assert.
     */
    private static RecordDetailActivity open(String articleId, int type) {
        RecordDetailActivity.RecordDetailArgs args = new RecordDetailActivity.RecordDetailArgs();
        args.articleId = articleId;
        args.type = type;
        args.titleEn = "City Parks Bring Back the Birds";
        args.createDate = "2026-12-01";
        args.gradeInfo = "B1";
        RecordDetailActivity activity = Robolectric.buildActivity(RecordDetailActivity.class,
                RecordDetailActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup().get();
        // Drains work posted during setup, so the loaded lists and header are bound when the
        // helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theNotesTabListsTheArticlesNotesAndEditsOne() {
        // The article a1001 has two notes and a review on the test server.
        RecordDetailActivity activity = open("a1001", 33);
        assertEquals("City Parks Bring Back the Birds", text(activity.getWindow().getDecorView(), R.id.record_detail_header_title));
        // The grade from the arguments is shown with the prefix 难度：.
        assertEquals("难度：B1", text(activity.getWindow().getDecorView(), R.id.record_detail_header_grade));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.record_detail_view_pager)).getCurrentItem());

        // With the notes tab first, this finds the notes tab's list.
        RecyclerView notes = ((LoadingRecyclerView) activity.findViewById(R.id.records_list)).getView();
        assertEquals(2, notes.getAdapter().getItemCount());
        View row = NotesStatsActivityTest.rowAt(notes, 0);
        assertEquals("My note on this paragraph", text(row, R.id.record_detail_user_content));
        // The edit button opens the note editor with the paragraph, note and article ids of the
        // row.
        row.findViewById(R.id.record_detail_user_content_edit).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteNoteRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p9", started.getStringExtra("para_id"));
        assertEquals("n1", started.getStringExtra("note_id"));
        assertEquals("a1001", started.getStringExtra("article_id"));

        // This event stands in for the editor's result. Its layoutPos is copied from the started
        // intent, -1 if absent, so the screen can update the matching row.
        NoteEditEvent sent = new NoteEditEvent();
        sent.noteId = "n1";
        sent.content = "Birds need old trees";
        sent.layoutPos = started.getIntExtra("layout_pos", -1);
        EventBusUtils.post(sent);
        // Checked right after posting, with no looper idle in between, so the row already shows
        // the new text.
        assertEquals("Birds need old trees", text(NotesStatsActivityTest.rowAt(notes, 0), R.id.record_detail_user_content));

        // Tapping the header opens the article; the idle lets the click's posted work run before
        // the intent is read.
        activity.findViewById(R.id.record_detail_header_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theReviewTabShowsTheReviewAndAVoteReachesTheServer() throws Exception {
        RecordDetailActivity activity = open("a1001", 34);
        // Type 34 makes the review tab the current page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.record_detail_view_pager)).getCurrentItem());
        View content = activity.findViewById(R.id.record_detail_user_content_layout);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("A hopeful story about city birds.", text(content, R.id.record_detail_user_content));
        // The vote count before voting is 4.
        assertEquals("4", text(content, R.id.reading_note_num_vote));

        content.findViewById(R.id.reading_note_vote_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click raises the count to 5 on screen.
        assertEquals("5", text(content, R.id.reading_note_num_vote));
        // The vote is read back from the server's vote path, so this checks the request and not
        // only the on-screen count.
        String stored = new OkHttpClient().newCall(new Request.Builder().url(url + "api/v2/news/reviews/r1/vote").build())
                .execute().body().string();
        // The stored vote reports is_voted_up as the string "true".
        assertTrue(stored, stored.contains("\"is_voted_up\":\"true\""));
    }

    @Test
    public void anArticleWithoutReviewShowsTheEmptyTabWhoseAddOpensTheReviewEditor() {
        // The article a1002 has no review on the server, so the review tab shows its empty state.
        RecordDetailActivity activity = open("a1002", 34);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.records_detail_review_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.record_detail_user_content_layout).getVisibility());

        activity.findViewById(R.id.records_detail_review_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteGalvoVioActivity.class.getName(), started.getComponent().getClassName());
        // The review editor receives the article under "id".
        assertEquals("a1002", started.getStringExtra("id"));
        // The default here is true, so reading false proves the screen sent is_reviewed as false.
        assertEquals(false, started.getBooleanExtra("is_reviewed", true));
    }
}
