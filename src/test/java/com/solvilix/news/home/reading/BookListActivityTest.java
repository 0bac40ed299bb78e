/*
 * Opens the list for group gr5 with a title and polls for rows, then checks the title bar, the row
 * count and the activity a tapped row starts. The second test cuts the adapter to its first item
 * right after tapping the second row's join button, so the add-to-desk reply meets a shorter list.
 * It then waits for the toast and sends a DELETE to the desk path so later tests see the seeded
 * books. Both tests wait up to 200 rounds of 25 ms.
 */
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

import app.news.ui.BookListAdapter;
import bookgroup.GroupBookItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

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
        // Waits for two items and at least one laid-out row, since the click below uses
        // getChildAt(0).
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

    /** The second book is put on the desk while the list shrinks to one book: the reply still lands, with no row to mark. */
    @Test
    public void aBookPutOnTheDeskAfterTheListShrankLeavesTheListAlone() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class,
                BookListActivity.newIntent(RuntimeEnvironment.getApplication(), "gr5", "纽伯瑞获奖书")).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.id_loading_recycler_view)).getView();
        // Two laid-out rows are needed because the join button of row 1 is tapped.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The tap sends the add-to-desk request. The list is cut before the looper runs again, so
        // the reply is handled after position 1 is gone.
        list.getChildAt(1).findViewById(R.id.tv_join_desk).performClick();
        BookListAdapter adapter = (BookListAdapter) list.getAdapter();
        // The new list copies item 0 out of subList, so it does not share the old list's storage.
        adapter.setItems(new ArrayList<GroupBookItem>(adapter.getItems().subList(0, 1)));
        // The toast shows the reply was handled. If none appears, the loop gives up after about 5
        // s and the assert below fails.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the desk goes back to the seeds' books for the tests after this one
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SBClient.BASE_API_URL + "reading/user/books").delete().build()).execute().close();
        // The toast together with an adapter still holding one item shows that the reply landed
        // without touching the rows.
        assertEquals("已加入书桌", ShadowToast.getTextOfLatestToast());
        assertEquals(1, adapter.getItemCount());
    }
}
