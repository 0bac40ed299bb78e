/*
 * Checks ReadingApiService against the local server: a book chapter's fields and derived names,
 * the user level update, the beginner flag, and marked sentences for an unknown article. setUp
 * fetches the service for each test, and every Rx call is waited on with toBlocking().single().
 */
package com.solvilix.biz.reading.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.UserLevelInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ApiServer;

/** The reading API client for book chapters, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingApiServiceTest {
    /**
     * Filled by setUp before each test.
     */
    private ReadingApiService service;

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Before
    public void setUp() {
        service = ReadingApiService.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bookArticleCarriesItsBookLevelAndTags() {
        BookArticleRes article = service.getBookArticle("art1").toBlocking().single();
        assertEquals("Chapter One", article.titleEn);
        // Chapter bk11-c1 names bk11-c2 as its next article.
        assertEquals("bk11-c2", service.getBookArticle("bk11-c1").toBlocking().single().nextArticleId);
        assertTrue(article.isMembershipOnly());
        // getLevelName and getTagName turn the article's data into display text. The tag text puts
        // a 、 after every tag, the last one included.
        assertEquals("初级", article.getLevelName());
        assertEquals("小说、经典、", article.getTagName());
    }

    @Test
    public void userLevelIsStoredAndAnswered() {
        // Level L3, switched on, comes back as stored, and isOpen reads it as open.
        UserLevelInfo level = service.updateUserLevel("L3", true).toBlocking().single();
        assertEquals("L3", level.levelId);
        assertTrue(level.isOpen());

        // An empty level id is left out; switching off is sent as 2.
        UserLevelInfo off = service.updateUserLevel("", false).toBlocking().single();
        assertNull(off.levelId);
        assertEquals(2, off.status);
        // isOpen is false when status is 2.
        assertFalse(off.isOpen());
    }

    @Test
    public void beginnerFlagIsRead() {
        assertTrue(service.isBeginner().toBlocking().single());
    }

    @Test
    public void unknownArticleGivesNoUnderlinesInsteadOfAnError() {
        List<MarkedSentence> marked = service.getMarkedSentences("no-such-article").toBlocking().single();
        // The client turns the failure for an unknown article into a null list, so callers have to
        // handle null.
        assertNull(marked);
    }
}
