/*
 * Builds SchemeFilterActivity from an intent whose data is the link. A solvilix.native.app news
 * link is passed on unchanged in the extra_web_url extra, and the filter finishes at once. An
 * unknown solvilixnews link ends in an ACTION_VIEW on a market details uri built from the package
 * name, which the test waits for by polling the main looper.
 */
package com.solvilix.news.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app link from outside: a news link opens the app with it; any other sends the user to the
 * app's page in the market.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    /**
     * The link goes in as the intent data; no action or extras are set.
     */
    private static Intent linkIntent(String link) {
        return new Intent(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class)
                .setData(Uri.parse(link));
    }

    @Test
    public void aNewsLinkOpensTheAppWithTheLink() {
        SchemeFilterActivity activity = Robolectric.buildActivity(SchemeFilterActivity.class,
                linkIntent("solvilix.native.app://news/book?book_id=7")).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("solvilix.native.app://news/book?book_id=7", started.getStringExtra("extra_web_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherLinkOpensTheMarketPage() throws Exception {
        SchemeFilterActivity activity = Robolectric.buildActivity(SchemeFilterActivity.class,
                linkIntent("solvilixnews://unknown/page")).setup().get();

        // The market address is worked out off the main thread.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            // The loop runs up to 50 rounds of 20 ms, about one second, and stops once the
            // activity is finishing.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The market uri's id is the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
