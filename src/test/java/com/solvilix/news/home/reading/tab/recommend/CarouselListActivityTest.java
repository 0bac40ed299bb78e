/*
 * Drives the banner list screen against a local API server started once per class. The activity is
 * built from its own createIntent. The test polls the main looper until three items are in the
 * adapter and one row is laid out, then clicks that row and checks the started activity.
 */
package com.solvilix.news.home.reading.tab.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * The banner list (GET reading/banners) shows every banner, and a book banner opens the book.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheBannersAndABookBannerOpensTheBook() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        CarouselListActivity activity = Robolectric.buildActivity(CarouselListActivity.class,
                CarouselListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_carouse);
        // Up to 200 passes of 20 ms each, about 4 s. The sleep gives the network reply time to
        // arrive, and idle() runs what it posted to the main thread.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 3 || list.getChildCount() < 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());

        // The first banner is the one expected to be a book banner; the start it triggers is read
        // back from the activity's shadow.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());
    }
}
