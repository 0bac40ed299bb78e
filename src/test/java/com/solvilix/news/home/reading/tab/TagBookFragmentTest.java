/*
 * Runs the tag books tab against a local API server inside Robolectric. The class setup starts the
 * server and points both the system property and SBClient's base URL at it. The test then hosts
 * the fragment in a bare FragmentActivity and polls the main looper until the list has rows.
 * Finally it checks the row count and view types and clicks the first row to see which activity
 * starts.
 */
package com.solvilix.news.home.reading.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * A tag's books tab (GET reading/tags/{id}/groups): the first group becomes ranked hot-book rows,
 * each later group one bundle row, and a tapped hot book opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class TagBookFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class, before any test builds a screen; the property and the static
        // field both get the same address.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void groupsOfTheTagBecomeRowsAndAHotBookOpensItsDetail() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        TagBookFragment fragment = TagBookFragment.newInstance("t3", "哈利波特");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.book_recycler_view);
        // Polls up to 200 times at 25 ms, about 5 s. Each pass sleeps so the server's answer can
        // arrive off the main thread, then idles the main looper so the posted callbacks run. It
        // stops once the adapter has three items and at least one child is laid out.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 3 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // Only positions 0 and 2 have their view types checked; position 1 is left unchecked.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(2));

        // Child 0 exists because the loop waited for a laid-out row; its click is recorded on the
        // host's shadow rather than actually starting a screen.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());
    }
}
