/*
 * Starts the local API server and points SBClient at it, then builds a V3BadgeApi from the
 * Retrofit-style client that getInstanceV3 returns. It expects fetchUserAwardsBadgeCount for user
 * u1 to yield the count of 3 that the test server serves.
 */
package com.solvilix.biz.badge.api;

import static org.junit.Assert.assertEquals;

import com.solvilix.base.http.SBClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The badge API through the app's V3 client: the user's award count comes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class V3BadgeApiTest {

    @Test
    public void fetchesTheUsersAwardCount() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        V3BadgeApi api = SBClient.getInstanceV3(RuntimeEnvironment.getApplication()).getClient().create(V3BadgeApi.class);
        // toBlocking().single() waits for the one response and fails if none or several arrive.
        V3BadgeApi.BadgeCount count = api.fetchUserAwardsBadgeCount("u1").toBlocking().single();
        assertEquals(3, count.count);
    }
}
