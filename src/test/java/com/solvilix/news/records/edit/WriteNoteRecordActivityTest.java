/*
 * Drives the note editor through Robolectric against the API server, then reads the server back
 * over plain HTTP to check what was stored. Each test signs in user 77, whose id together with the
 * paragraph id keys the draft store. Each test also registers on the event bus, so the
 * NoteEditEvent that follows a send lands in the received field. A send goes through the options
 * menu, and the request is not made synchronous here. Each test therefore polls the main looper
 * until the event arrives before asserting. open builds the same note n5 on paragraph p9 each
 * time, as a book or a news note.
 */
package com.solvilix.news.records.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.common.draft.NoteDraftStore;
import com.solvilix.news.misc.event.NoteEditEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * Writing a note on a book paragraph: an unsent text is kept as a draft when the editor stops and
 * comes back the next time; sending it changes the note on the server, drops the draft and tells the lists. An edited
 * news note is saved the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteNoteRecordActivityTest {

    /**
     * Kept so the tests can query the server directly, outside the app's client.
     */
    private static String url;
    /**
     * JUnit makes a new instance for each test, so this starts null in every test and the polling
     * loops can wait on it.
     */
    private NoteEditEvent received;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        // The same server URL is published both as this system property and as
        // SBClient.BASE_API_URL.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Before
    public void signIn() {
        // Done before the user is set and before any editor is built in the tests.
        StorageUtils.init(RuntimeEnvironment.getApplication());
        User user = new User();
        // 77 is the user id the draft assertions pass to NoteDraftStore.getDraft.
        user.userId = 77;
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
        EventBusUtils.register(this);
    }

    @After
    public void signOut() {
        // Unregistering keeps this finished test instance from taking events of later tests;
        // clearing the user signs out before the next test.
        EventBusUtils.unregister(this);
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Named for the event bus's main-thread delivery; a later event overwrites an earlier one.
     */
    public void onEventMainThread(NoteEditEvent event) {
        received = event;
    }

    private static ActivityController<WriteNoteRecordActivity> open() {
        // Defaults to a book note.
        return open(true);
    }

    private static ActivityController<WriteNoteRecordActivity> open(boolean isBookNote) {
        WriteNoteRecordActivity.NoteRecordArgs args = new WriteNoteRecordActivity.NoteRecordArgs();
        // These values come back in the NoteEditEvent: layoutPos 3 and noteId n5 are asserted
        // after a send.
        args.layoutPos = 3;
        args.paraId = "p9";
        args.noteId = "n5";
        args.articleId = "a1";
        args.articleContent = "<p>It was the best of times.</p>";
        args.isBookNote = isBookNote;
        return Robolectric.buildActivity(WriteNoteRecordActivity.class,
                WriteNoteRecordActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup();
    }

    @Test
    public void anUnsentNoteStaysAsADraftAndASentOneReachesTheLists() throws Exception {
        ActivityController<WriteNoteRecordActivity> first = open();
        ((EditText) first.get().findViewById(R.id.write_note_note_input)).setText("times change");
        // Taking the editor through pause, stop and destroy without sending is what is expected to
        // save the typed text as the draft for user 77 and paragraph p9.
        first.pause().stop().destroy();
        assertEquals("times change", NoteDraftStore.getInstance().getDraft(77, "p9"));

        // A second editor on the same paragraph is expected to start with that draft in its input.
        WriteNoteRecordActivity activity = open().get();
        EditText input = activity.findViewById(R.id.write_note_note_input);
        assertEquals("times change", input.getText().toString());

        input.setText("the best of times");
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.send)));
        // Polls up to 200 times at 25 ms, about five seconds, idling the main looper so the send's
        // result can be delivered; it stops as soon as the event is in.
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(received);
        assertEquals("the best of times", received.content);
        assertEquals("n5", received.noteId);
        assertEquals(3, received.layoutPos);
        assertTrue(activity.isFinishing());
        // After a successful send, the draft for the paragraph reads as empty.
        assertEquals("", NoteDraftStore.getInstance().getDraft(77, "p9"));
        // The edit changed note n5; it made no new note.
        String notes = new OkHttpClient().newCall(new Request.Builder().url(url + "reading/paragraphs/p9/notes").build())
                .execute().body().string();
        // The body doubles as the failure message, so a failed check shows what the server holds.
        assertTrue(notes, notes.contains("\"id\":\"n5\",") && notes.contains("the best of times") && !notes.contains("\"id\":\"un"));
    }

    @Test
    public void anEditedSeededBookNoteStaysUnderItsBook() throws Exception {
        WriteNoteRecordActivity.NoteRecordArgs args = new WriteNoteRecordActivity.NoteRecordArgs();
        // layoutPos is left at its default; only the ids and the book flag matter for where the
        // edit is stored.
        args.paraId = "rp2";
        args.noteId = "rn2";
        args.articleId = "ra1";
        args.isBookNote = true;
        WriteNoteRecordActivity activity = Robolectric.buildActivity(WriteNoteRecordActivity.class,
                WriteNoteRecordActivity.createIntent(RuntimeEnvironment.getApplication(), args)).setup().get();
        ((EditText) activity.findViewById(R.id.write_note_note_input)).setText("Thirteen strokes.");
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.send)));
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(received);
        String book = get("reading/user/books/rb301/notes");
        // Equal indexOf and lastIndexOf mean rn2 appears no more than once in the book's notes, so
        // the edit did not add a copy beside the seeded note.
        assertTrue(book, book.contains("Thirteen strokes.") && book.indexOf("\"rn2\"") == book.lastIndexOf("\"rn2\""));
        String news = get("news/user/notes_stats") + get("news/user/notes");
        // Neither news listing may show the edited book note or its text.
        assertTrue(news, !news.contains("rn2") && !news.contains("Thirteen strokes."));
    }

    private static String get(String path) throws Exception {
        // Paths are appended straight to url, so callers write them without a leading slash.
        return new OkHttpClient().newCall(new Request.Builder().url(url + path).build()).execute().body().string();
    }

    @Test
    public void anEditedNewsNoteIsSaved() throws Exception {
        // false turns the same note n5 into a news note.
        WriteNoteRecordActivity activity = open(false).get();
        ((EditText) activity.findViewById(R.id.write_note_note_input)).setText("a new reading");
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.send)));
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(received);
        assertEquals("a new reading", received.content);
        assertEquals("n5", received.noteId);
    }
}
