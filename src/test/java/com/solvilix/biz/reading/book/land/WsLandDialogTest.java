/*
 * Robolectric tests for the landscape word-search dialog. Each test hands the dialog a tapped word
 * with its sentence and ids, then reads the dialog's private page adapter by reflection. It then
 * polls the main looper until the lookup has filled that adapter. The first test also checks the
 * panel's width and that dismissing empties the adapter. The second test fires a sentence click
 * from a card and waits for the second lookup. All requests go to a local test server started once
 * per class, and each test begins with the same saved user and an applet service that returns
 * nothing.
 */
package com.solvilix.biz.reading.book.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.WsItemAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import applet.AppletService;
import reading.WordCardViewHolder;
import router.Router;
import rx.Observable;
import server.ApiServer;

/** A word tapped on the two-column page opens the side panel with its word card. */
@RunWith(RobolectricTestRunner.class)
public class WsLandDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The client's base URL is a static field, so it is set once before any dialog exists;
        // every lookup the dialogs make then reaches the local server.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        // Each test saves the same user (id 41) after initialising the app holder, so any user the
        // dialog reads through UserHelper is the same in both tests.
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 41;
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        // Registering NoApplets through the router replaces the applet service, so any applet call
        // the dialog makes completes at once without a network round trip.
        Router.getInstance().register(AppletService.class, new NoApplets());
    }

    /**
     * Every Observable method completes without emitting, the save does nothing, the status is
     * "DISABLED" and isEnabled is false.
     */
    private static final class NoApplets implements AppletService {
        @Override public Observable<UserApplet> fetchUserApplet(Context c, String id, boolean server) { return Observable.empty(); }
        @Override public Observable<UserAppletList> fetch(Context c) { return Observable.empty(); }
        @Override public Observable<UserApplet> follow(Context c, String name, boolean follow) { return Observable.empty(); }
        @Override public void saveUserApplets(Context c, UserAppletList list) { }
        @Override public String getAppletStatus(Context c) { return "DISABLED"; }
        @Override public boolean isEnabled(Context c) { return false; }
    }

    @Test
    public void tappedWordShowsItsCardInTheSidePanel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WsLandDialog dialog = new WsLandDialog(activity);

        WordSearchDialog.SearchParams params = new WordSearchDialog.SearchParams();
        params.word = "transport";
        params.sentence = "Goods transport is slow.";
        params.articleId = "a1001";
        params.sentenceId = "s1";
        dialog.onTextTagTapped(params);
        // The tap both shows the dialog and starts the lookup; the width check below truncates 40
        // % of the display width to an int, e.g. 1001 px gives 400.
        assertTrue(dialog.isShowing());
        // the panel takes 40% of the screen width, docked on the right
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.4),
                dialog.getWindow().getAttributes().width);

        WsItemAdapter adapter = pageAdapter(dialog);
        // The lookup finishes asynchronously, so the count is polled rather than read once.
        awaitItems(adapter);
        assertEquals(1, adapter.getItemCount());
        WordCardViewHolder.WordCardItem card = (WordCardViewHolder.WordCardItem) adapter.getItem(0);
        assertEquals("transport", card.vocab.getContent());

        // Dismissing posts work to the paused main looper, which idle() runs before the adapter is
        // checked for zero items.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void sentenceTappedInACardLooksItUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WsLandDialog dialog = new WsLandDialog(activity);
        WordSearchDialog.SearchParams params = new WordSearchDialog.SearchParams();
        params.word = "transport";
        params.sentence = "Goods transport is slow.";
        params.articleId = "a1001";
        params.sentenceId = "s1";
        dialog.onTextTagTapped(params);
        WsItemAdapter adapter = pageAdapter(dialog);
        awaitItems(adapter);

        // The click goes through the adapter's own listener, as a tap on the sentence "transport"
        // in the card at position 0 would.
        adapter.getListener().onSentenceClick(0, "transport");
        // awaitItems stops as soon as the count is non-zero, so the old card is cleared first;
        // otherwise the wait would end at once and the test would check the first lookup's card
        // instead of the second.
        adapter.setItems(null);
        awaitItems(adapter);
        assertEquals(1, adapter.getItemCount());
        WordCardViewHolder.WordCardItem card = (WordCardViewHolder.WordCardItem) adapter.getItem(0);
        assertEquals("transport", card.vocab.getContent());
    }

    /** Waits up to 5 s for the page's lookup to fill the adapter. */
    private static void awaitItems(WsItemAdapter adapter) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s: the sleep gives the background lookup time, and
        // idle() delivers its result on the main looper. On timeout it returns quietly, and the
        // caller's count assertion fails.
        for (int i = 0; i < 100 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static WsItemAdapter pageAdapter(WsLandDialog dialog) throws Exception {
        // The name must match the dialog's private field exactly; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = WsLandDialog.class.getDeclaredField("wordPagerAdapter");
        field.setAccessible(true);
        return (WsItemAdapter) field.get(dialog);
    }
}
