/*
 * Starts the API server once for the class and points both the system property and the HTTP
 * client's base URL at it. It then launches the author screen for one author id and display name,
 * and polls until the grid has attached three rows before reading their text.
 */
package com.solvilix.news.reading.detail2.author;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** An author's books: the grid under the author's name lists that author's books, and no other author's. */
@RunWith(RobolectricTestRunner.class)
public class AuthorBookListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheAuthorsBooks() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        AuthorBookListActivity activity = Robolectric.buildActivity(AuthorBookListActivity.class,
                AuthorBookListActivity.createIntent(RuntimeEnvironment.getApplication(), new String[]{"au4"}, "怀特"))
                .setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_books)).getView();
        View root = activity.getWindow().getDecorView();
        // Polls up to 200 times at 25 ms, about five seconds. Sleeping lets background work
        // progress, and idling the main looper runs the callbacks it posted.
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            // An explicit exact measure and layout makes the RecyclerView attach its rows. The
            // loop's child count and the view-holder lookups below depend on that.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
        // The action bar title is the name handed to createIntent, and the adapter holds exactly
        // three books for the id au4.
        assertEquals("怀特", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // Every row is checked for the same title and author, so a row from another author's list
        // would fail here.
        for (int i = 0; i < 3; i++) {
            View book = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("夏洛的网", ((TextView) book.findViewById(R.id.tv_book_title_cn)).getText().toString());
            assertEquals("怀特", ((TextView) book.findViewById(R.id.tv_book_author)).getText().toString());
        }
    }
}
