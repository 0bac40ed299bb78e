/*
 * The first test registers NewsDeepLinkHandler with DeepLinkManager and sends a solvilixnews book
 * link to DeepLinkHandlerActivity. It checks that the started intent carries the link rewritten to
 * the solvilix.native.app scheme. It then stores a user and feeds that link to InitActivity, which
 * starts the book screen with the book id. The second test subscribes to EventHub and sends a
 * webview_container link whose url parameter is the membership success page, expecting one
 * MembershipPurchasedEvent.
 */
package com.solvilix.news.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.NewsDeepLinkHandler;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.news.startup.InitActivity;
import app.membership.MembershipPurchasedEvent;
import events.EventHub;
import com.solvilix.biz.app.sdk.deeplink.DeepLinkManager;

/**
 * A news deep link from outside opens the app's launch screen with the link in app form, which opens
 * its screen (a book link opens the book); a link to
 * the membership success page reports the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerActivityTest {

    @Test
    public void aNewsLinkOpensTheLaunchScreenWithTheLink() {
        // DeepLinkManager.INSTANCE is a single shared object, and this registration is not undone
        // at the end of the test.
        DeepLinkManager.INSTANCE.register(new NewsDeepLinkHandler());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class)
                .setData(Uri.parse("solvilixnews://news/book?book_id=42"));

        DeepLinkHandlerActivity activity = Robolectric.buildActivity(DeepLinkHandlerActivity.class, intent).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("solvilix.native.app://news/book?book_id=42", started.getStringExtra("extra_web_url"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        // The splash hands the link to the start screen, which opens the book.
        User user = new User();
        user.userId = 17;
        // InitActivity runs with user 17 stored through UserStore, and the test does not clear
        // that user afterwards.
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
        Robolectric.buildActivity(InitActivity.class, InitActivity.createIntent(RuntimeEnvironment.getApplication(),
                started.getStringExtra("extra_web_url"))).setup();
        // The book start is looked up on the application's shadow rather than on the InitActivity
        // instance.
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), book.getComponent().getClassName());
        // The book_id query value, 42, reaches the book screen as the EXTRA_BOOK_ID extra.
        assertEquals("42", book.getStringExtra(BookDetailActivityV2.EXTRA_BOOK_ID));
    }

    /**
     * Counts every MembershipPurchasedEvent passed to onEvent; the test expects EventHub to call
     * it exactly once.
     */
    public static class PurchaseSubscriber {
        int purchases;

        public void onEvent(MembershipPurchasedEvent event) {
            purchases++;
        }
    }

    @Test
    public void aMembershipSuccessLinkReportsThePurchase() {
        PurchaseSubscriber subscriber = new PurchaseSubscriber();
        EventHub.getInstance().register(subscriber);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class)
                    .setData(Uri.parse("solvilixnews://news/webview_container/new?url="
                            + Uri.encode("https://web.app.example/reading/sale/membership/success?id=7")));

            Robolectric.buildActivity(DeepLinkHandlerActivity.class, intent).setup();

            // The event is expected by the end of setup, with no looper idling.
            assertEquals(1, subscriber.purchases);
        } finally {
            // Unregistering in finally keeps a failed assert from leaving the subscriber on the
            // shared hub.
            EventHub.getInstance().unregister(subscriber);
        }
    }
}
