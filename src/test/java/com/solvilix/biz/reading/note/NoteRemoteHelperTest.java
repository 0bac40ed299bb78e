/*
 * Robolectric tests calling NoteRemoteHelper directly against a local server, with each Observable
 * awaited through toBlocking().single(). The book-mode test checks the two seeded notes of "p16"
 * and the permission kept after the fetch. It then writes a note to "p16w" and lists that
 * paragraph again. The news-mode test writes a note to "p2" of article "a1001" and finds it first
 * in that paragraph's list.
 */
package com.solvilix.biz.reading.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.Note;
import com.solvilix.biz.reading.model.api.Page;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Paragraph notes of a book: the notes of a paragraph, and writing a new one, which the paragraph then lists. */
@RunWith(RobolectricTestRunner.class)
public class NoteRemoteHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void notesOfAParagraphAndWritingOne() {
        NoteRemoteHelper helper = new NoteRemoteHelper(true, RuntimeEnvironment.getApplication());

        // toBlocking().single() blocks until the Observable completes and throws unless it emitted
        // exactly one page.
        Page<Note> page = helper.fetchNotesByParaId("p16", 1).toBlocking().single();
        assertEquals(2, page.total);
        assertEquals(2, page.objects.size());
        Note first = page.objects.get(0);
        assertEquals("n1", first.getId());
        assertEquals(5, first.getVoteAmount());
        assertTrue(first.getVoted());
        assertEquals("best of times", first.getQuoteContent());
        // A note without a quoted sentence carries empty strings; the helper keeps the page's permission.
        Note second = page.objects.get(1);
        assertEquals("", second.getSentenceId());
        assertEquals("Idioms", second.getTopic().getDisplayTitle());
        // The permission value of 2 is read from the helper, not the page, after the fetch above.
        assertEquals(2, helper.getUgcPermission().permissionValue);

        // The note goes to "p16w" rather than "p16", so the two-note count of "p16" checked above
        // is not changed by this write.
        Note written = helper.createNote("bk16-c2", "p16w", "t1", "My first note.", 1, "s7", "reader")
                .toBlocking().single();
        assertFalse(written.getId().isEmpty());
        assertEquals("My first note.", written.getContent());
        assertEquals("p16w", written.getParagraphId());
        assertFalse(written.getVoted());
        // the paragraph now lists the saved note
        page = helper.fetchNotesByParaId("p16w", 1).toBlocking().single();
        // A total of 1 holds only while nothing else writes to "p16w" on this server.
        assertEquals(1, page.total);
        assertEquals(written.getId(), page.objects.get(0).getId());
    }

    @Test
    public void aNoteWrittenOnANewsParagraphIsListedThere() {
        // The false flag selects the news side, where the first createNote argument is the article
        // id, as the check below shows.
        NoteRemoteHelper helper = new NoteRemoteHelper(false, RuntimeEnvironment.getApplication());

        Note written = helper.createNote("a1001", "p2", "", "Native trees matter.", 0, "s3", "reader")
                .toBlocking().single();
        assertEquals("Native trees matter.", written.getContent());
        assertEquals("a1001", written.getArticleId());

        Page<Note> page = helper.fetchNotesByParaId("p2", 1).toBlocking().single();
        // Only the first row is compared, not the total, so the test holds whatever other notes
        // "p2" already has, as long as the new one is listed first.
        assertEquals(written.getId(), page.objects.get(0).getId());
    }
}
