/*
 * Checks BookArticleModelImpl's two parts. The first is the reading position, a page and a
 * paragraph stored per article id, read back with defaults before anything is saved. The second is
 * the matched words for an article and paragraph, which come from ApiServer through an observable.
 */
package com.solvilix.news.article.book.thiz.model;

import static org.junit.Assert.assertEquals;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.readingmodel.api.MatchedWordsRes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.ApiServer;

/** The book article model: the reading position is kept per article, matched words come from the server. */
@RunWith(RobolectricTestRunner.class)
public class BookArticleModelImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void keepsThePositionPerArticleAndFetchesMatchedWords() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        BookArticleModelImpl model = new BookArticleModelImpl(RuntimeEnvironment.getApplication());
        // An article with nothing saved reads as page 0 and an empty paragraph.
        assertEquals(0, model.getReadPage("bk801"));
        assertEquals("", model.getReadParagraph("bk801"));

        model.saveReadPage("bk801", 3);
        model.saveReadParagraph("bk801", "p12");
        model.saveReadPage("bk802", 7);
        assertEquals(3, model.getReadPage("bk801"));
        assertEquals("p12", model.getReadParagraph("bk801"));
        assertEquals(7, model.getReadPage("bk802"));
        // Saving a page for bk802 does not give it a paragraph, and bk801's values are unaffected
        // by it.
        assertEquals("", model.getReadParagraph("bk802"));

        // toBlocking().first() waits on this thread for the observable's first item, so no
        // scheduler hook is needed.
        MatchedWordsRes words = model.fetchMatchedWords("bk801", "p12").toBlocking().first();
        assertEquals(Arrays.asList("harbour", "lantern", "weary"), words.matchedWords);
    }
}
