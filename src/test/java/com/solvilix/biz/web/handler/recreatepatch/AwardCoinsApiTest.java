/*
 * Posts a coin award with the wechat channel through the API interface that SBClient's client
 * creates. The request goes to the server whose URL ApiServer.start() returns, and the test checks
 * the coins field of the JSON reply.
 */
package com.solvilix.biz.web.handler.recreatepatch;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solvilix.base.http.SBClient;
import server.ApiServer;

/**
 * The check-in page's coin award is posted to the server with the share channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardCoinsApiTest {

    @Test
    public void theAwardIsPostedWithItsChannel() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
        AwardCoinsApi api = SBClient.getInstanceV3(RuntimeEnvironment.getApplication()).getClient().create(AwardCoinsApi.class);
        AwardCoinsApi.AwardCoinsBody body = new AwardCoinsApi.AwardCoinsBody();
        body.channel = "wechat";

        // toBlocking().single() waits for the request to complete and fails unless exactly one
        // reply is emitted.
        JsonElement answer = api.awardCoins(body).toBlocking().single();

        assertEquals(5, answer.getAsJsonObject().get("coins").getAsInt());
    }
}
