/*
 * Checks that StickerStatsViewModel, made with a repository for book bk16, loads the book's
 * sticker underline counts from a local API server as soon as it is built. With the IO scheduler
 * made immediate, one main looper idle delivers a Success state. That state holds one entry per
 * sticker plus one entry for underlines without a sticker.
 */
package com.solvilix.news.reading.underline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.state2.Result2;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.readingmodel.api.UserStickerStats;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The book underlines screen's sticker tabs: the underline counts of a book by sticker. */
@RunWith(RobolectricTestRunner.class)
public class StickerStatsViewModelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void tearDown() {
        // Resets the RxJava hooks so the immediate IO scheduler set in the test does not reach
        // other tests.
        RxJavaHooks.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stickerStatsOfABookLoadWhenTheModelIsMade() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // No load call follows; building the view model is what starts the request.
        StickerStatsViewModel viewModel = new StickerStatsViewModel(
                new UserStickerStatsRepository(RuntimeEnvironment.getApplication(), "bk16"));
        shadowOf(Looper.getMainLooper()).idle();

        Result2<List<UserStickerStats>> state = viewModel.getState().getValue();
        // The state's text is the failure message, so an error state shows what went wrong.
        assertTrue(String.valueOf(state), state instanceof Result2.Success);
        List<UserStickerStats> stats = ((Result2.Success<List<UserStickerStats>>) state).getData();
        assertEquals(2, stats.size());
        assertEquals("st1", stats.get(0).sticker.id);
        // Entries keep the server's order, with st1 and its 18 underlines first.
        assertEquals(18, stats.get(0).underlineCount);
        // The tab of underlines without a sticker.
        assertNull(stats.get(1).sticker);
        assertEquals(9, stats.get(1).underlineCount);
    }
}
