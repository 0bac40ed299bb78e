/*
 * Seeds a priority campaign on the local API server over plain OkHttp and opens home as a
 * signed-in user. It then polls for two things: the server's record of the campaign answering 200,
 * and a dialog holding the poster view. The status helper sends one request and returns only the
 * HTTP code. The test removes campaigns before seeding and after checking, then destroys the
 * activity.
 */
package com.solvilix.news.home.thiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/**
 * The home shell's popup: when the server has a campaign for the reader, opening home shows it
 * and reports the campaign as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCampaignPopupTest {
    /**
     * Kept so status can build request URLs; it is set once per class before any test runs. Paths
     * are appended directly, so the server address is expected to end with a slash.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    private static int status(String method, String path, String json) throws Exception {
        Request.Builder builder = new Request.Builder().url(url + path);
        // With json the body is sent as application/json. A null json sends the method with no
        // body, as the GET and DELETE calls here do.
        if (json != null) {
            builder.method(method, RequestBody.create(json, MediaType.get("application/json")));
        } else {
            builder.method(method, null);
        }
        // try-with-resources closes each response once its code is read; a new OkHttpClient is
        // built for every call.
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void campaignOnTheServerIsShownOnHome() throws Exception {
        // Clears any c7 left over from an earlier run; its status is ignored because the campaign
        // may not exist.
        status("DELETE", "readingoperation/priority_campaign/c7", null);
        // The poster URL points at a cover image on the same local server, so the popup's image
        // request stays there.
        assertEquals(200, status("POST", "readingoperation/priority_campaign", "{\"id\":\"c7\",\"title\":\"Spring\","
                + "\"item_image_url\":\"" + url + "reading/books/b1/cover.png\",\"redirect_url\":\"https://example.org/c7\","
                + "\"priority\":9}"));
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 17;
        user.avatar = "https://static.example/static/img/icon_head.png";
        UserStore.setUser(app, user);

        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // Starts at 404 so the loop runs. It ends once GET on c7 answers 200, read here as the app
        // having reported the campaign shown, or after 300 passes of 10 ms.
        int shown = 404;
        for (int i = 0; i < 300 && shown != 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = status("GET", "readingoperation/priority_campaign/c7", null);
        }
        assertTrue("campaign not reported as shown", shown == 200);
        // the popup itself shows once its poster has loaded
        Dialog popup = null;
        for (int i = 0; i < 300 && popup == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a dialog containing iv_poster counts, so another dialog shown by home does not
            // end the wait.
            popup = latest != null && latest.findViewById(R.id.iv_poster) != null ? latest : null;
        }
        assertTrue("campaign popup not shown", popup != null && popup.isShowing());
        // Leaving the id off the path targets every campaign, not just c7.
        status("DELETE", "readingoperation/priority_campaign", null);
        controller.pause().stop().destroy();
    }
}
