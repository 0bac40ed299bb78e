/*
 * A single Robolectric test of WordFilterActivity against a local ApiServer. The server URL is
 * given both as the app.api.url system property and as SBClient's base URL. The test swaps
 * RxJava's IO scheduler for the immediate one, and the hooks are reset after each test so no other
 * test inherits the swap.
 */
package com.solvilix.news.article.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.word.picker.LabelPickerAdapter;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The article level screen: the matched levels from the server in the picker, with "no label" last. */
@RunWith(RobolectricTestRunner.class)
public class WordFilterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        // Set before any activity is built, so the screen's requests reach the local server.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** Runs the main looper until the condition holds: the requests answer on the client's threads. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Each round idles, sleeps 25 ms and idles again, for at most 200 rounds, about five
        // seconds. The final assert fails here when the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void picksAmongTheMatchedLevelsAndNoLabel() {
        // Work scheduled on the IO scheduler then runs on the calling thread instead of a pool.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        WordFilterActivity activity = Robolectric.buildActivity(WordFilterActivity.class).setup().get();
        RecyclerView picker = activity.findViewById(R.id.rv_level);
        LabelPickerAdapter adapter = (LabelPickerAdapter) picker.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);

        // Three levels come from the server, and the no-label entry is appended last with the id
        // null_level.
        assertEquals(4, adapter.getItemCount());
        assertEquals("lv4", adapter.getLabel(0).id);
        assertEquals("考研", adapter.getLabel(2).name);
        assertEquals("null_level", adapter.getLabel(3).id);
    }
}
