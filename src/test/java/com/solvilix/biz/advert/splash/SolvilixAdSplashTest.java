/*
 * Drives the real SplashActivity under Robolectric against a local API server, which post seeds
 * with a cover and with today's splash record, skip_button true. The test then stores a signed-in
 * user, initialises the news splash controller and marks the privacy notice as shown, all before
 * the activity is built. Next it idles the main looper until the skip label appears in the content
 * view. It checks that today's read state is recorded and that the cover ImageView is the first
 * child of the label's parent. Finally it clicks skip and checks that the label is gone.
 */
package com.solvilix.biz.advert.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.privacy.PrivacyPreferences;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.core.splash.SplashActivity;
import com.solvilix.news.boot.NewsSplash;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/** A signed-in reader sees today's advert over the app's splash, with the skip button it allows, once a day. */
@RunWith(RobolectricTestRunner.class)
public class SolvilixAdSplashTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        // Both the property and SBClient.BASE_API_URL point at the test server, so either way of
        // reading the base URL reaches it.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        // Clearing the user after each test keeps the signed-in reader from carrying into the next
        // test.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    private static void post(String path, String json) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            // A failing status from the seeding server fails the test here, before any splash code
            // runs.
            assertTrue(response.isSuccessful());
        }
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, spanned text included. The
        // search is depth-first and returns the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedInReaderSeesTodaysAdvertOnTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cover is stored first, so the splash record's cover_url names something the server
        // already serves.
        post("adventure/covers/s2", "{\"image\":\"cover bytes\"}");
        // cover_url is built from the server's own base URL, so the cover download goes to the
        // same test server.
        post("adventure/splashes/today", "{\"id\":\"s2\",\"cover_url\":\"" + url
                + "adventure/covers/s2\",\"ad_url\":\"https://example.org/ad\",\"skip_button\":true}");
        User user = new User();
        user.userId = 16;
        // The user is stored before the activity is built, since only a signed-in reader gets the
        // advert.
        UserStore.setUser(app, user);
        NewsSplash.createSplashController(app).init(app);
        // Not a first run: the privacy notice was accepted before.
        PrivacyPreferences.markNoticeShown(app);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup();
        SplashActivity activity = controller.get();
        View content = activity.findViewById(android.R.id.content);
        TextView skip = null;
        // Up to 500 passes of a 10 ms sleep plus a main-looper idle, about five seconds, let
        // background fetch results posted to the main thread be handled. The loop stops as soon as
        // the label is found.
        for (int i = 0; i < 500 && skip == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            skip = findText(content, "跳过");
        }
        assertNotNull(skip);
        // Shown once a day: the next start of the day finds it read.
        assertFalse(AdvertSplashCache.isReadStateChanged(app, AdvertSplashCache.getTodayDate()));
        // The parent of the skip label is treated as the advert overlay, and its first child must
        // be the cover image.
        ViewGroup overlay = (ViewGroup) skip.getParent();
        assertTrue(overlay.getChildAt(0) instanceof ImageView);

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and an idle, the label must be gone from the content view.
        assertEquals(null, findText(content, "跳过"));
        // Pausing, stopping and destroying the activity releases it before the next test.
        controller.pause().stop().destroy();
    }
}
