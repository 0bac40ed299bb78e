/*
 * Tests ReadV3ApiService's user-level calls against the local ApiServer. Setting level "L3" with
 * open true is echoed back and then returned by a separate get. Sending an empty level comes back
 * with no level id, closed, and status 2.
 */
package com.solvilix.news.common.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.UserLevelInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The reading level the user follows, kept by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadV3ApiServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void followingALevelIsKept() {
        UserLevelInfo sent = ReadV3ApiService.getInstance().updateUserLevel("L3", true).toBlocking().single();
        assertEquals("L3", sent.levelId);
        assertTrue(sent.isOpen());

        // A separate request, so the level is shown to be kept by the server and not just echoed
        // by the update.
        UserLevelInfo back = ReadV3ApiService.getInstance().getUserLevel().toBlocking().single();
        assertEquals("L3", back.levelId);
        assertTrue(back.isOpen());
    }

    @Test
    public void anEmptyLevelIsNotSent() {
        UserLevelInfo sent = ReadV3ApiService.getInstance().updateUserLevel("", false).toBlocking().single();

        assertNull(sent.levelId);
        assertFalse(sent.isOpen());
        // With an empty level, the answer's status field is 2, alongside the null level id and
        // closed state.
        assertEquals(2, sent.status);
    }
}
