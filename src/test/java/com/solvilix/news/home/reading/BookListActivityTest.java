package com.solvilix.news.home.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * A book group's list (reading/groups/{id}/book_products) shows the group's books under the
 * group's title, and a tapped book opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheGroupsBooksAndOpensOne() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class,
                BookListActivity.newIntent(RuntimeEnvironment.getApplication(), "gr5", "纽伯瑞获奖书")).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.id_loading_recycler_view)).getView();
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("纽伯瑞获奖书", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());
    }
}
