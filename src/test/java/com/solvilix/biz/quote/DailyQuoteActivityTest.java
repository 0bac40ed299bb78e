/*
 * Checks that the quote URL is routed to DailyQuoteActivity and that the activity shows the quote
 * the server holds for today. The server is started once for the class. showsTodaysQuote first
 * posts today's quote to the server over OkHttp, then opens the screen and searches the whole view
 * tree with contains until the text appears.
 */
package com.solvilix.biz.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.UrlRouter;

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
import ui.overlay.ActivityHost;

/** The full-screen daily quote: the quote link opens it, and it fetches today's quote and shows it. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuoteActivityTest {
    /**
     * Base address of the local server, kept so tests can post data to it directly.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Depth-first search. It returns true when this view, or any TextView below it, contains text
     * as a substring. Other views and empty groups give false.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void quoteLinkOpensTheQuoteScreen() {
        // The registrar is initialised first so that UrlRouter.open has the quote route to match.
        new QuoteUrlRegistrar().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // open returns true when a route took the URL. The started intent is then read from the
        // plain host activity.
        assertTrue(UrlRouter.open(new ActivityHost(activity), "https://web.example/soup/mobile/quote/today"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyQuoteActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsTodaysQuote() throws Exception {
        // The same date string is the key in the post path and is also expected on screen.
        String today = QuoteService.formatDate(0);
        String json = "{\"id\":\"q1\",\"assign_date\":\"" + today + "\",\"content\":\"Stay hungry, stay foolish.\","
                + "\"translation\":\"求知若饥，虚心若愚。\",\"author\":\"Whole Earth Catalog\"}";
        // try-with-resources closes the response. The assert stops the test here if the server
        // refused the quote.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "soup/quotes/" + today)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            assertTrue(response.isSuccessful());
        }

        ActivityController<DailyQuoteActivity> controller = Robolectric.buildActivity(DailyQuoteActivity.class,
                QuoteService.createIntent(RuntimeEnvironment.getApplication())).setup();
        View root = controller.get().getWindow().getDecorView();
        // The quote arrives through a network call, so the test polls up to 500 rounds of a 10 ms
        // sleep followed by a looper idle.
        for (int i = 0; i < 500 && !contains(root, "Stay hungry"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(contains(root, "Stay hungry, stay foolish."));
        assertTrue(contains(root, "求知若饥"));
        // The screen must show the date as well as the quote text.
        assertTrue(contains(root, today));
        // The controller is driven through pause, stop and destroy so the activity's lifecycle is
        // closed out at the end of the test.
        controller.pause().stop().destroy();
    }
}
