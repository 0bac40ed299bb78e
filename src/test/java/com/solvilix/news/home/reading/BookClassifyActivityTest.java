/*
 * Both category screens go through checkScreen. It waits for the first book, counts tabs and
 * books, taps another tab, waits for that tab's first book and taps it to read the started detail
 * intent. Each test only builds its screen and passes the expected numbers and names. waitFor
 * polls on the first row's name, not the count, so a reload is seen even when the count stays the
 * same.
 */
package com.solvilix.news.home.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
 * The book category screen lists the reading tags at the side and the first tag's books
 * (reading/tags/{id}/books); another tag reloads the books; a tapped book opens its detail page.
 * The level screen does the same with the reading levels (reading/levels/{id}/books).
 */
@RunWith(RobolectricTestRunner.class)
public class BookClassifyActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls up to 200 rounds of a 25 ms sleep and a looper idle, about 5 s, until the first
     * laid-out row shows firstName. On timeout it returns silently and leaves the failure to the
     * asserts that follow.
     */
    private static void waitFor(RecyclerView list, String firstName) throws Exception {
        for (int i = 0; i < 200 && !(list.getChildCount() > 0 && firstName.equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.book_product_name_cn)).getText().toString())); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * secondTab is an index among the tab list's laid-out children, not an adapter position, so it
     * must be on screen. After the switch the list must hold exactly one book.
     */
    private static void checkScreen(Activity activity, int tabs, String firstBook, int books, int secondTab,
            String secondTabBook, String openedBookId) throws Exception {
        RecyclerView tabList = activity.findViewById(R.id.id_recycler_view_tab);
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.id_recycler_view_content)).getView();
        waitFor(list, firstBook);
        assertEquals(tabs, tabList.getAdapter().getItemCount());
        assertEquals(books, list.getAdapter().getItemCount());
        assertEquals(firstBook, ((TextView) list.getChildAt(0).findViewById(R.id.book_product_name_cn)).getText().toString());

        tabList.getChildAt(secondTab).performClick();
        waitFor(list, secondTabBook);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        // The tapped row is the only book under the second tab, so openedBookId is that book's id.
        assertEquals(openedBookId, detail.getStringExtra("extra_book_id"));
    }

    @Test
    public void listsBooksByTag() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        BookClassifyActivity activity = Robolectric.buildActivity(BookClassifyActivity.class,
                BookClassifyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // Expects 5 tags with 2 books under the first; the tag at position 2 has one book, whose
        // id is b301.
        checkScreen(activity, 5, "小王子", 2, 2, "哈利波特与魔法石", "b301");
    }

    @Test
    public void listsBooksByLevel() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        BookLevelActivity activity = Robolectric.buildActivity(BookLevelActivity.class,
                BookLevelActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        // Expects 3 levels with 2 books under the first; the level at position 1 has one book,
        // whose id is b601.
        checkScreen(activity, 3, "动物农场", 2, 1, "了不起的盖茨比", "b601");
    }
}
