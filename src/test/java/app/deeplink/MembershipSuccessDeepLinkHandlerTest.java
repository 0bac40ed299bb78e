/*
 * Opens the deep-link handler activity twice, each time with a webview-container link whose url
 * parameter names a membership page. It counts MembershipPurchasedEvent deliveries on the event
 * hub: the success page must post one event and the plain sale page none.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.news.external.DeepLinkHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.membership.MembershipPurchasedEvent;
import events.EventHub;

/** A link to the membership sale's success page tells the app a membership was bought. */
@RunWith(RobolectricTestRunner.class)
public class MembershipSuccessDeepLinkHandlerTest {

    /**
     * Counts the purchase events delivered to it while it is registered.
     */
    public static class Listener {
        int purchases;

        public void onEvent(MembershipPurchasedEvent event) {
            purchases++;
        }
    }

    @Test
    public void theSuccessPageLinkReportsAPurchase() {
        Listener listener = new Listener();
        EventHub.getInstance().register(listener);
        try {
            open("https://web.app.example/reading/sale/membership/success?id=7");
            open("https://web.app.example/reading/sale/membership/simple");
            assertEquals(1, listener.purchases);
        } finally {
            EventHub.getInstance().unregister(listener);
        }
    }

    private static void open(String page) {
        // The target page goes in as a query parameter, so buildUpon encodes it inside the outer
        // link.
        Uri link = Uri.parse("solvilixnews://app/webview_container/new").buildUpon()
                .appendQueryParameter("url", page).build();
        Robolectric.buildActivity(DeepLinkHandlerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class).setData(link)).setup();
    }
}
