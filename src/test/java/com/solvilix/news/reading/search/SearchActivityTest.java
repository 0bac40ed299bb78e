/*
 * Drives the search screen end to end against a local API server. Each test builds SearchActivity,
 * types a keyword and sends an Enter key-down, then polls with settle until the lists it checks
 * have loaded and been laid out. allTabList finds the result list inside the ViewPager, and
 * findText searches a row's view tree for exact text. One test taps the join label on a book row
 * and checks the change both on screen and on the server, then clears the user's desk afterwards.
 * The URL kept by startServer is needed for those direct HTTP calls.
 */
package com.solvilix.news.reading.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * Searching the reading library: a keyword entered in the search box is searched on the server,
 * the "all" tab lists the books found under a section title, the tab titles carry the counts,
 * and a tapped book opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Base URL of the local server, kept so the desk test can call the server directly with
     * OkHttp.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiServer.start returns the server's base URL, and the same value goes into the
        // app.api.url property and SBClient.BASE_API_URL. Desk paths are later appended to it with
        // no slash added in between.
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls up to 200 rounds of 25 ms, about five seconds of sleep, and stops as soon as done
     * returns true. done is checked before each round, so nothing waits if it already holds. A
     * timeout returns silently and leaves the caller's assertions to fail.
     */
    private static void settle(SearchActivity activity, BooleanSupplier done) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs the work posted to the main thread, then measures and lays out the whole window
            // at 1080 by 2000 pixels. RecyclerView only creates and sizes its row views during
            // layout, and the conditions and later height checks depend on those views.
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
    }

    /** The "all" page is the one whose result list is a plain RecyclerView. */
    private static RecyclerView allTabList(ViewPager pager) {
        // Checks the pager's attached pages in child order and returns the first match. It returns
        // null until a page holding a RecyclerView is attached, which is why callers test for null
        // first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.rv_content);
            if (list instanceof RecyclerView) {
                return (RecyclerView) list;
            }
        }
        return null;
    }

    @Test
    public void aKeywordListsTheBooksFoundAndOneOpensItsDetail() throws Exception {
        // The app holder is initialised with the test application before the activity is built;
        // every test does this.
        AppHolder.init(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        EditText box = activity.findViewById(R.id.et_search);
        box.setText("港湾");
        // Only a key-down Enter is sent, and that alone submits the keyword here.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(activity, () -> {
            RecyclerView list = allTabList(pager);
            // Waits for both the adapter's two items and two laid-out child rows, so the row views
            // read below exist.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                    && list.getChildCount() == 2;
        });

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_content).getVisibility());
        // the hits show in a pager that fills the screen under the search box, with nothing over it
        assertTrue("pager height " + pager.getHeight(), pager.getHeight() > 1500);
        // The pager's grandparent holds the sibling empty and recommendation layouts, and both
        // must be gone while results show.
        ViewGroup screen = (ViewGroup) pager.getParent().getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            int id = screen.getChildAt(i).getId();
            if (id == R.id.layout_page_empty || id == R.id.layout_recommend_search) {
                assertEquals(View.GONE, screen.getChildAt(i).getVisibility());
            }
        }
        // The tab titles carry the hit counts: one hit under all and one under books, while the
        // third tab shows no count.
        assertEquals("全部 1", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("书籍 1", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("专题", pager.getAdapter().getPageTitle(2).toString());

        RecyclerView list = allTabList(pager);
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // a section title, then the book with its highlighted name
        View bookRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(bookRow.isShown() && bookRow.getHeight() > 0);
        // findText returns the searched text or null, so a missing name fails here as a null
        // mismatch.
        assertEquals("港湾", findText(bookRow, "港湾"));

        bookRow.performClick();
        // Robolectric records the started intent instead of launching it. The tap must target the
        // book detail screen and carry the book's id.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        assertEquals("bk11", detail.getStringExtra(BookDetailActivityV2.EXTRA_BOOK_ID));
    }

    @Test
    public void aBookHitsJoinTapPutsItOnTheDesk() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("港湾");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits only on two laid-out rows, since the join label is read from the second one.
        settle(activity, () -> allTabList(pager) != null && allTabList(pager).getChildCount() == 2);
        View bookRow = allTabList(pager).findViewHolderForAdapterPosition(1).itemView;
        TextView join = bookRow.findViewById(R.id.tv_join_desk);
        assertEquals("加入书桌", join.getText().toString());
        // The finally block deletes the user's desk books on the server whatever the outcome, so
        // the bk11 added here does not stay on the desk for later tests.
        try {
            // the user's finger on the middle of 加入书桌
            int[] row = new int[2];
            int[] word = new int[2];
            bookRow.getLocationInWindow(row);
            join.getLocationInWindow(word);
            // Converts the label's centre into the row's coordinates. With the row at window (0,
            // 300) and a 120 by 40 label at (900, 340), x = 900 - 0 + 60 = 960 and y = 340 - 300 +
            // 20 = 60.
            float x = word[0] - row[0] + join.getWidth() / 2f;
            float y = word[1] - row[1] + join.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart form a tap. It is dispatched through
            // the row so it reaches whichever child sits under the point, whereas performClick on
            // the row opens the detail, as the first test shows.
            bookRow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            bookRow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Position 1 is looked up again each round, and the label turning to 已在书桌 is the sign
            // that the join finished.
            settle(activity, () -> "已在书桌".equals(((TextView) allTabList(pager).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.tv_join_desk)).getText().toString()));

            // No screen was started, so the tap joined the book rather than opening its detail.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("已在书桌", ((TextView) allTabList(pager).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.tv_join_desk)).getText().toString());
            // Reads the desk from the server directly, page 1 with ipp=12; try-with-resources
            // closes the response.
            try (okhttp3.Response desk = new OkHttpClient().newCall(new Request.Builder()
                    .url(url + "reading/user/books?ipp=12&page=1").build()).execute()) {
                String books = desk.body().string();
                // The closing quote in each pattern keeps bk1 from matching inside bk11, so both
                // the joined bk11 and bk1 must be listed.
                assertTrue(books, books.contains("\"book_id\":\"bk11\"") && books.contains("\"book_id\":\"bk1\""));
            }

            // a new search shows the book as the desk holds it
            SearchActivity again = Robolectric.buildActivity(SearchActivity.class,
                    SearchActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
            ViewPager pagerAgain = again.findViewById(R.id.view_pager);
            EditText boxAgain = again.findViewById(R.id.et_search);
            boxAgain.setText("港湾");
            boxAgain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            settle(again, () -> allTabList(pagerAgain) != null && allTabList(pagerAgain).getChildCount() == 2);
            assertEquals("已在书桌", ((TextView) allTabList(pagerAgain).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.tv_join_desk)).getText().toString());
        } finally {
            // close() on the response releases the connection, and the delete call's result is not
            // checked.
            new OkHttpClient().newCall(new Request.Builder().url(url + "reading/user/books").delete().build()).execute().close();
        }
    }

    @Test
    public void theTitleOfAHiddenKeywordEntryIsSearched() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        RecyclerView chips = activity.findViewById(R.id.rv_recommend_search);
        // Waits for the two recommendation chips to load before the search is started.
        settle(activity, () -> chips.getAdapter().getItemCount() == 2);
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("阅读学习计划");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View content = activity.findViewById(R.id.layout_search_content);
        View empty = activity.findViewById(R.id.layout_page_empty);
        // Either outcome passes, result content or the empty page, as long as the search produced
        // one of them.
        settle(activity, () -> content.getVisibility() == View.VISIBLE || empty.getVisibility() == View.VISIBLE);
        // Repeated after settle, because settle returns silently if neither appeared in time.
        assertTrue(content.getVisibility() == View.VISIBLE || empty.getVisibility() == View.VISIBLE);
    }

    private static String findText(View view, String text) {
        // Searches the view tree depth-first. The match must be the whole text, not a part of it,
        // and the first match in child order ends the search.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
            return text;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
