/*
 * Builds the book search screen against a local API server, types into the search box and presses
 * Enter through search, then waits in settle for the asynchronous outcome before checking the
 * list, the count line and the toast. Each round, settle drains the main looper and lays the whole
 * window out at 1080 by 2000, because a RecyclerView creates row views only during layout. Each
 * test builds a fresh activity, with AppHolder initialised with the application first.
 */
package com.solvilix.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * The book search screen: Enter in the search box searches reading/books/search, which lists the books
 * matching the keyword; the count line names the total and the keyword, a tapped book opens its
 * detail; an empty box sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls up to 200 times, 25 ms apart, until done is true; it returns without failing on
     * timeout, so the caller's assertions report the state that was reached.
     */
    private static void settle(BookSearchActivity activity, BooleanSupplier done) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            // EXACTLY specs give the window a fixed phone-sized frame, so the list has room to
            // bind its first row.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
    }

    /**
     * Opens a fresh screen, sets the text and presses Enter; the key reaches the box only once it
     * holds focus, which the two steps below arrange.
     */
    private static BookSearchActivity search(String text) {
        AppHolder.init(RuntimeEnvironment.getApplication());
        BookSearchActivity activity = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(text);
        // The screen focuses the box itself 400 ms after it opens.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Robolectric's activity reports only the focus a test hands it.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        // Only the key-down is dispatched, and that is enough to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return activity;
    }

    @Test
    public void enterSearchesAndATappedBookOpensItsDetail() throws Exception {
        BookSearchActivity activity = search("chamber");
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_search_result)).getView();
        // Waits for both one adapter item and a bound row at position 0, because the row is
        // clicked below and findViewHolderForAdapterPosition returns null until layout has placed
        // it.
        settle(activity, () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);

        assertEquals(1, list.getAdapter().getItemCount());
        TextView count = activity.findViewById(R.id.tv_search_result);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The count line holds the total, 1, and the keyword as typed, with a space on each side
        // of the keyword.
        assertEquals("共搜到1本与 chamber 相关的书籍", count.getText().toString());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("哈利·波特与密室",
                ((TextView) row.itemView.findViewById(R.id.tv_book_name)).getText().toString());

        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BookDetailActivityV2.class.getName(), next.getComponent().getClassName());
        // The book id comes from the result the server returned, not from the keyword.
        assertEquals("bk202", next.getStringExtra(BookDetailActivityV2.EXTRA_BOOK_ID));
    }

    @Test
    public void anEmptyBoxAsksForAKeywordAndListsNothing() throws Exception {
        // Spaces alone count as an empty box.
        BookSearchActivity activity = search("   ");
        TextView count = activity.findViewById(R.id.tv_search_result);
        // Nothing is loaded, so the wait ends as soon as the count line is hidden; if it is hidden
        // from the start, the loop exits at once.
        settle(activity, () -> count.getVisibility() == View.GONE);

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_search_result)).getView();
        // Zero items confirms that no results reached the list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, count.getVisibility());
    }
}
