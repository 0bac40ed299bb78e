/*
 * Opens the comment list activity for a book parsed from JSON (bk16) and waits until the recycler
 * view has bound four rows from the local server. It then checks the book's Chinese name and
 * author in the header row and the nickname on the fourth row.
 */
package com.solvilix.news.reading.comment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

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

/** A book's comments: the book on top, then the user's own comment, then the others' from the server. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheBooksComments() throws Exception {
        // Initialized before the activity is built, which uses AppHolder while it sets up.
        AppHolder.init(RuntimeEnvironment.getApplication());
        Book book = Model.fromJson("{\"book_id\": \"bk16\", \"name_cn\": \"爱玛\", \"name_en\": \"Emma\", \"authors\": [{\"name_cn\": \"简·奥斯汀\"}]}", Book.class);
        BookCommentListActivity activity = Robolectric.buildActivity(BookCommentListActivity.class,
                BookCommentListActivity.createIntent(RuntimeEnvironment.getApplication(), book, false)).setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_book_comment_list)).getView();
        View root = activity.getWindow().getDecorView();
        // Polls for up to 200 rounds of 25 ms. Each round sleeps so the network answer can arrive,
        // idles the main looper to deliver it, then measures and lays out the window at 1080×4000
        // so the RecyclerView binds child views. The loop exits on bound children rather than
        // adapter items, because findViewHolderForAdapterPosition below needs the rows to be
        // bound.
        for (int i = 0; i < 200 && list.getChildCount() < 4; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        // If polling timed out before the comments arrived, the test fails here.
        assertEquals(4, list.getAdapter().getItemCount());
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("爱玛", ((TextView) header.findViewById(R.id.tv_book_comment_book_name_cn)).getText().toString());
        assertEquals("简·奥斯汀", ((TextView) header.findViewById(R.id.tv_book_comment_author)).getText().toString());
        // Position 3 is the first comment from another user, after the header and the user's own
        // rows.
        View other = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("bob", ((TextView) other.findViewById(R.id.tv_book_comment_user_name)).getText().toString());
    }
}
