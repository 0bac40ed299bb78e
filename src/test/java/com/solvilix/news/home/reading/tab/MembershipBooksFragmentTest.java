/*
 * Adds MembershipBooksFragment to a host activity backed by the test server and checks four paths.
 * A group's book row opens the book detail with its id. The first topic card opens the topic with
 * its id. The category strip and the row list both fill. The first category entry opens a list
 * with its name and id as extras. Rows are found by polling. shownRow lays out the whole window on
 * each round, and rowWithText and hasText search the attached rows for a TextView holding the
 * given text.
 */
package com.solvilix.news.home.reading.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.news.reading.topic.TopicDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The membership tab of the bookstore: the editors' groups come from the server, each book of a
 * group stands in its own row, and a row opens the book's detail; the tag books
 * (reading/membership_page/tag_books) fill the category strip and their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipBooksFragmentTest {

    /**
     * The base URL must be set before the first fragment is built, so every request in the class
     * goes to the test server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void aGroupsBookIsListedAndOpensItsDetail() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, so its views inflate with the app theme
        // and not the host's default one.
        host.setTheme(R.style.AppTheme);
        MembershipBooksFragment fragment = MembershipBooksFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_content);
        View book = shownRow(host, list, "傲慢与偏见");
        assertNotNull(book);
        book.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        // The id is the one the test server gives for this book, so the extra shows the row was
        // bound to the right item.
        assertEquals("bk31", detail.getStringExtra(BookDetailActivityV2.EXTRA_BOOK_ID));
    }

    @Test
    public void aTopicCardOpensTheTopic() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MembershipBooksFragment fragment = MembershipBooksFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_content);
        View topics = shownRow(host, list, "精选专题");
        assertNotNull(topics);
        // Topic cards sit in a nested list inside the topic row, and the first card there is the
        // one clicked.
        RecyclerView cards = topics.findViewById(R.id.rv_topic_list);
        cards.getChildAt(0).performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("bd301", topic.getStringExtra("topic_id"));
    }

    @Test
    public void theMemberPageFillsItsCategoriesAndRows() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MembershipBooksFragment fragment = MembershipBooksFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView rows = fragment.getView().findViewById(R.id.rv_content);
        RecyclerView categories = fragment.getView().findViewById(R.id.rv_book_category);
        // Waits up to 300 rounds of 20 ms, about six seconds, until both lists have an adapter
        // with at least one item. Either adapter may still be null early on, so the null checks
        // come first.
        for (int i = 0; i < 300 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0
                || categories.getAdapter() == null || categories.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The latest toast is added to the failure message, so a request error shown as a toast
        // appears in the test report.
        String state = "categories " + categories.getAdapter().getItemCount() + ", rows "
                + rows.getAdapter().getItemCount() + ", toast " + ShadowToast.getTextOfLatestToast();
        assertTrue(state, categories.getAdapter().getItemCount() > 0);
        assertTrue(state, rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aCategoryEntryOpensItsListUnderItsName() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MembershipBooksFragment fragment = MembershipBooksFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup menu = fragment.getView().findViewById(R.id.home_category_container);
        // Waits until at least two entries are added, because the next check reads both of the
        // first two.
        for (int i = 0; i < 300 && menu.getChildCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle lets a pending layout pass give the new entries their widths.
        ShadowLooper.idleMainLooper();
        assertTrue(menu.getChildAt(0).getWidth() > 0 && menu.getChildAt(1).getWidth() > 0);
        menu.getChildAt(0).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        // The entry's name and id must be passed to the opened list as extras.
        assertEquals("分级读物", list.getStringExtra("extra_tag_name"));
        assertEquals("c1", list.getStringExtra("extra_category_id"));
    }

    /** Lets the page load and lays its window out until a row shows the text. */
    private static View shownRow(FragmentActivity host, RecyclerView list, String text) throws Exception {
        View root = host.getWindow().getDecorView();
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            row = rowWithText(list, text);
        }
        return row;
    }

    /**
     * Searches only the rows the list has attached. A row that has not been laid out is not found.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Recursive. contentEquals compares characters, so it also matches when the TextView holds
     * styled text and not a String.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
