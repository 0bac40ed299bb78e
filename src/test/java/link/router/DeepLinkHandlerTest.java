/*
 * Checks DeepLinkHandler on the app's own scheme links. Each link is handled against a plain
 * Robolectric activity, and the shadow's next started intent shows which screen opened and with
 * which extras. The desk and homepage links reach HomeActivity with a tab name, and a book link
 * reaches the book detail screen. The viewed articles link reaches MyNewsActivity, and the open
 * page link reaches NewsWebActivity with its target URL. A plain web address is not handled, and
 * with the skip flag true the open page link is declined and nothing starts.
 */
package link.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.news.common.web.NewsWebActivity;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.mynews.thiz.activity.MyNewsActivity;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own links (solvilix.native.app://news/...) that pages and pushes send: each opens the
 * screen it names; the desk-only links are left to the caller when desk actions are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @Test
    public void appLinksOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // false means desk actions are not skipped, so each app link here is acted on.
        DeepLinkHandler handler = new DeepLinkHandler(false);

        assertTrue(handler.handleUrl(activity, "solvilix.native.app://news/desk"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The desk link's target tab arrives as the selected tab name extra.
        assertEquals("desk", home.getStringExtra("key_selected_tab_name"));

        assertTrue(handler.handleUrl(activity, "solvilix.native.app://news/book?book_id=b42"));
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), book.getComponent().getClassName());

        assertTrue(handler.handleUrl(activity, "solvilix.native.app://news/mine/articles/viewed"));
        Intent viewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyNewsActivity.class.getName(), viewed.getComponent().getClassName());
        // The viewed list is chosen by an int extra of 2; the default of -1 makes an absent extra
        // fail.
        assertEquals(2, viewed.getIntExtra("key", -1));

        assertTrue(handler.handleUrl(activity, "solvilix.native.app://news/open_page?url=https://web.example/p"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), page.getComponent().getClassName());
        // The query's url value is passed on unchanged as the page URL.
        assertEquals("https://web.example/p", page.getStringExtra("key_url"));

        // A link outside the app scheme returns false, leaving it to the caller.
        assertFalse(handler.handleUrl(activity, "https://web.example/plain"));
    }

    @Test
    public void homepageLinkOpensItsTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(new DeepLinkHandler(false).handleUrl(activity, "solvilix.native.app://news/homepage?tab=course"));
        // The tab query parameter becomes the selected tab name.
        assertEquals("course", shadowOf(activity).getNextStartedActivity().getStringExtra("key_selected_tab_name"));
    }

    @Test
    public void deskLinksAreLeftToTheCallerWhenSkipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With skipping on, the open page link returns false for the caller to handle, and no
        // activity is started.
        assertFalse(new DeepLinkHandler(true).handleUrl(activity, "solvilix.native.app://news/open_page?url=https://web.example/p"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
