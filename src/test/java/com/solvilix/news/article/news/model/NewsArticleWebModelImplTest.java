/*
 * Fetches an article's long-sentence breakdowns through the reader's model, with a local test
 * server standing in for the API. One known article yields a single featured breakdown. An unknown
 * id shows how the model reports a failed request.
 */
package com.solvilix.news.article.news.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The news reader's data: the long-sentence breakdowns of an article, from the server. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebModelImplTest {

    /**
     * The server address goes both into a system property and into the HTTP client's base URL
     * before the model is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void breakdownsOfAnArticleAndNoneForAnUnknownOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsArticleWebModelImpl model = new NewsArticleWebModelImpl(activity);

        // toBlocking().first() holds the test thread until the observable emits its first value,
        // so the network call finishes before the assertions run.
        List<SentenceBreakdownBean> breakdowns = model.fetchSentenceBreakdowns("na1").toBlocking().first();
        assertEquals(1, breakdowns.size());
        assertEquals("s3", breakdowns.get(0).getSentenceId());
        assertTrue(breakdowns.get(0).isFeatured());
        assertTrue(breakdowns.get(0).getOriginalText().startsWith("Trees also"));

        // A failed request ends as a null list rather than an error.
        assertNull(model.fetchSentenceBreakdowns("na-unknown").toBlocking().first());
    }
}
