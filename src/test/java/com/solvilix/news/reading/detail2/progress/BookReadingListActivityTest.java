/*
 * Starts the API server, builds a Book from JSON with Model.fromJson and opens the readers list
 * for it. It then polls, with a forced measure and layout, until four rows are attached. It checks
 * that the toolbar shows the book's Chinese name and that the adapter's four positions report view
 * types 1, 3, 4 and 2 in that order.
 */
package com.solvilix.news.reading.detail2.progress;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.Book;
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

/**
 * Who is reading a book: under the book, the user's own progress first, then the first other
 * reader, then the rest, as the server lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadingListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheBooksReadersWithTheUserFirst() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Only the id and the two names are given. The Chinese name is what the toolbar shows
        // below.
        Book book = Model.fromJson("{\"book_id\": \"bk16\", \"name_cn\": \"爱玛\", \"name_en\": \"Emma\"}", Book.class);
        BookReadingListActivity activity = Robolectric.buildActivity(BookReadingListActivity.class,
                BookReadingListActivity.newIntent(RuntimeEnvironment.getApplication(), book, 3, false)).setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.loading_recycler_view)).getView();
        View root = activity.getWindow().getDecorView();
        // The loop stops once four children are attached, or after 200 rounds of 25 ms.
        for (int i = 0; i < 200 && list.getChildCount() < 4; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            // The 4000-pixel height is tall enough for all four rows to be attached at once, which
            // the loop's child count needs.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        assertEquals("爱玛", ((Toolbar) activity.findViewById(R.id.toolbar_white)).getTitle().toString());
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Four items means one header plus three reader rows, so the view-type checks below cover
        // every position.
        assertEquals(4, adapter.getItemCount());
        // header, the user's own progress, the first other reader, then the others
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(4, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(3));
    }
}
