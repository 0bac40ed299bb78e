/*
 * Exercises the Retrofit reading services, KtBizReadingApiService and RootService, against the
 * local ApiServer. Each call returns an Rx observable, and toBlocking().single() waits on it, so a
 * call that emits no value or more than one fails the test. The checks cover how replies map onto
 * model fields and, where the server answers with the request body, what the client sent.
 */
package com.solvilix.biz.reading.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.ResourceExist;
import com.solvilix.biz.reading.model.api.root.SingleRoot;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** The reading API client: the app's services over Retrofit, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KtBizReadingApiServiceTest {

    /**
     * Both the property and SBClient.BASE_API_URL point at the server before any service instance
     * is used.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void checkWordsReadsTheExistFlagsOfEachWord() {
        ExistListRes res = KtBizReadingApiService.getInstance()
                .checkWords(Arrays.asList("12", "34"))
                .toBlocking().single();
        // Each asked id gets one entry, in the asked order: 12 exists and 34 does not.
        assertEquals(2, res.objects.size());
        assertEquals("12", res.objects.get(0).vocabId);
        assertTrue(res.objects.get(0).exists);
        assertFalse(res.objects.get(1).exists);
    }

    @Test
    public void addNewWordsPostsTheWordsWithTheirSource() {
        // The answer is read as the posted body. business_id comes back as 1 although no argument
        // carries it, so addNewWords adds it itself.
        JsonObject sent = KtBizReadingApiService.getInstance()
                .addNewWords("a1", 3, true, Arrays.asList("12", "34"))
                .toBlocking().single().getAsJsonObject();
        assertEquals("a1", sent.get("article_id").getAsString());
        assertEquals(1, sent.get("business_id").getAsInt());
        assertEquals(3, sent.get("source").getAsInt());
        assertEquals(2, sent.getAsJsonArray("vocab_ids").size());
    }

    @Test
    public void resourceCheckStampsTheAskedId() {
        // The answer carries the asked id g7 in articleId.
        ResourceExist exist = KtBizReadingApiService.getInstance().resourceCheck("g7").toBlocking().single();
        assertTrue(exist.exists);
        assertEquals("g7", exist.articleId);
    }

    @Test
    public void singleRootKeepsTheFirstRoot() {
        RootService roots = RootService.getInstance(RuntimeEnvironment.getApplication());
        // singleRoots[0] is the first root of the word, here "port" for "transport".
        SingleRoot root = roots.getSingleRoot("12").toBlocking().single();
        assertEquals("transport", root.word);
        assertEquals("port", root.singleRoots.get(0).content);
    }

    @Test
    public void noIdsAtAllStillAsksTheServer() {
        // A null id list is sent as an empty query value rather than failing.
        List<SingleRoot> roots = RootService.getInstance(RuntimeEnvironment.getApplication())
                .getSingleRoots(null).toBlocking().single();
        // Even for a null id list, one root comes back.
        assertEquals(1, roots.size());
    }
}
