/*
 * Runs the category screen against ApiServer and checks three things: the category buttons the
 * server lists, the one marked as the user's, and the result handed back on leaving. Requests
 * answer on other threads, so waitFor polls the main looper until the rows appear. The helper
 * button maps a category's index to its button in the two-per-row layout. The single test changes
 * the user's category on the server and then changes it back, and it opens a fresh screen after
 * each change to see what the server kept.
 */
package com.solvilix.news.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

/** The news category screen: every category from the server, the user's one picked, a pick sent back. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        // The URL is set both as the app.api.url system property and on SBClient, so code reading
        // either one reaches the same server.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /**
     * Polls for up to 200 rounds of 25 ms, about five seconds. The looper is idled before and
     * after each sleep, so results posted from other threads during the sleep are run before the
     * condition is checked again. If the condition still fails, the assertion ends the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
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

    private static Button button(LinearLayout rows, int index) {
        // Categories fill rows left to right. Index 2, for example, gives row 2/2=1, and since 2
        // is even, button1 there: the first button of the second row.
        return rows.getChildAt(index / 2).findViewById(index % 2 == 0 ? R.id.button1 : R.id.button2);
    }

    @Test
    public void showsTheCategoriesAndChangesTheUsersOne() {
        // Set before the screen is built, so its first request already runs on the calling thread;
        // tearDown resets it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.category_container);
        waitFor(() -> rows.getChildCount() > 0);

        // Four categories make two rows of two, in the server's order; the user's one is selected.
        assertEquals(2, rows.getChildCount());
        assertEquals("中学", button(rows, 0).getText().toString());
        // The tag holds the category's id, which for the third category is 3.
        assertEquals(3, button(rows, 2).getTag());
        assertTrue(button(rows, 1).isSelected());
        assertFalse(button(rows, 2).isSelected());

        // Picking another category moves the selection only after the server answers, so the
        // checks below wait instead of reading straight away.
        button(rows, 2).performClick();
        waitFor(() -> button(rows, 2).isSelected());
        assertFalse(button(rows, 1).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_success).getVisibility());

        // The server keeps the pick: the screen opened again shows it, and leaving reports the change.
        CategoryActivity again = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        LinearLayout rows2 = again.findViewById(R.id.category_container);
        waitFor(() -> rows2.getChildCount() > 0);
        // A new screen loads the pick from the server. The first screen, having changed the
        // category, returns RESULT_OK on back.
        assertTrue(button(rows2, 2).isSelected());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Back to the first category, leaving without a change reports nothing.
        button(rows2, 1).performClick();
        waitFor(() -> button(rows2, 1).isSelected());
        CategoryActivity third = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        LinearLayout rows3 = third.findViewById(R.id.category_container);
        waitFor(() -> rows3.getChildCount() > 0);
        third.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(third).getResultCode());
        assertTrue(third.isFinishing());
    }
}
