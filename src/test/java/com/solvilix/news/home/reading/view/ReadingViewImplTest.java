/*
 * Opens HomeActivity as a signed-in user, taps the home bottom tab, and polls the main looper
 * until the reading pager and its first page's feed are built from the local API server's answers.
 * One static controller is shared with the @After method, which tears the activity down and clears
 * the user before the next test. fragmentOf finds a fragment by class, and feedView polls for a
 * view inside the BookstoreFragment. The tests click rows and tags, then read the pager's current
 * page title and the chosen fragment's arguments or loaded web page.
 */
package com.solvilix.news.home.reading.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;
import com.solvilix.news.home.reading.tab.BookstoreFragment;
import com.solvilix.news.home.reading.tab.HomeWebFragment;
import com.solvilix.news.home.reading.tab.NewsFragment;
import com.solvilix.news.home.reading.tab.TagBookFragment;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Home tab 0: the reading-tab pager gets one page per home tag (GET reading/tags), a fragment per
 * tag type, and its first page, the recommendation feed, fills its list, whose news "more" row opens the 短文 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingViewImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** The home screen a test opened; it is closed when the test ends, so its pages don't live on into the next. */
    private static ActivityController<HomeActivity> home;

    @After
    public void signOut() {
        // Null when a test opened no home. Idling after destroy runs any callbacks the teardown
        // posted before the next test starts.
        if (home != null) {
            home.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            home = null;
        }
        // Runs whether or not a home was opened, so a user set by any test does not carry over.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Sets a user, keeps the controller in the static field for teardown, and clicks the home
     * bottom tab. The pager is not yet filled on return, so callers must poll.
     */
    private static HomeActivity openReadingTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 21;
        user.avatar = "https://static.example/static/img/icon_head.png";
        UserStore.setUser(app, user);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().visible();
        HomeActivity activity = home.get();
        activity.findViewById(R.id.iv_home).performClick();
        return activity;
    }

    /**
     * Returns the first fragment of the given class from the activity's own fragment manager, or
     * null. Child fragments nested inside those fragments are not searched.
     */
    private static <T extends Fragment> T fragmentOf(HomeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The view of the given id in the recommendation feed, once the feed shows it (null if it never does). */
    private static <T extends View> T feedView(HomeActivity activity, int id) throws InterruptedException {
        T view = null;
        // Up to 1000 passes of 10 ms, about 10 s. The BookstoreFragment is looked up again each
        // pass because it may not exist or have a view yet.
        for (int i = 0; i < 1000 && view == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            BookstoreFragment bookstore = fragmentOf(activity, BookstoreFragment.class);
            if (bookstore != null && bookstore.getView() != null) {
                view = bookstore.getView().findViewById(id);
            }
        }
        return view;
    }

    @Test
    public void everyHomeTagGetsItsPage() throws Exception {
        HomeActivity activity = openReadingTab();
        ViewPager pager = activity.findViewById(R.id.home_content);
        // Waits up to 300 passes of 10 ms for five pages and a created BookstoreFragment.
        for (int i = 0; i < 300 && (pager.getAdapter().getCount() < 5 || fragmentOf(activity, BookstoreFragment.class) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("哈利波特", pager.getAdapter().getPageTitle(2).toString());
        assertNotNull(fragmentOf(activity, BookstoreFragment.class));

        // Passing false applies the page change at once instead of animating it, so a single idle
        // precedes the check for the tag fragment.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragmentOf(activity, TagBookFragment.class));
    }

    @Test
    public void recommendationFeedFillsTheFirstPage() throws Exception {
        HomeActivity activity = openReadingTab();
        RecyclerView feed = null;
        // The feed is the RecyclerView inside the LoadingRecyclerView. It is re-read each pass
        // until its adapter has items.
        for (int i = 0; i < 1000 && (feed == null || feed.getAdapter() == null || feed.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            BookstoreFragment bookstore = fragmentOf(activity, BookstoreFragment.class);
            if (bookstore != null && bookstore.getView() != null) {
                feed = ((LoadingRecyclerView) bookstore.getView().findViewById(R.id.id_recycler_view)).getView();
            }
        }
        assertNotNull(feed);
        assertTrue(feed.getAdapter().getItemCount() > 0);

        // the news's "more" row at the end of the articles, worded, opens the 短文 tab
        int more = -1;
        // The wanted row may bind after the first items, so the adapter is rescanned after each
        // idle until a position of view type 15 appears. The inner loop stops at the first match.
        for (int i = 0; i < 300 && more < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < feed.getAdapter().getItemCount() && more < 0; p++) {
                more = feed.getAdapter().getItemViewType(p) == 15 ? p : -1;
            }
        }
        // Scrolling lays out the row so findViewHolderForAdapterPosition can return its holder.
        feed.scrollToPosition(more);
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = (TextView) feed.findViewHolderForAdapterPosition(more).itemView;
        // Checks the row is really on screen with a height and some text, not only bound in the
        // adapter.
        assertTrue(row.isShown() && row.getHeight() > 0 && row.getText().length() > 0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.home_content);
        assertEquals("短文", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    /** The level tag of an article in the feed opens the 短文 tab with that level chosen. */
    @Test
    public void levelTagOpensTheNewsTabWithThatLevel() throws Exception {
        HomeActivity activity = openReadingTab();
        // findViewById returns the first matching view in the feed's hierarchy, so the first
        // laid-out article bearing a level tag is used.
        TextView level = feedView(activity, R.id.tv_news_level);
        assertTrue(level.isShown() && level.getText().length() > 0);
        level.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.home_content);
        assertEquals("短文", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        // The chosen level reaches the news fragment through its arguments under this key; l2 is
        // the level expected for that article.
        assertEquals("l2", fragmentOf(activity, NewsFragment.class).getArguments().getString("key_selected_level_id"));
    }

    /** The source tag of an article in the feed opens the 考试 tab's page with that source. */
    @Test
    public void sourceTagOpensTheExamTabWithThatSource() throws Exception {
        HomeActivity activity = openReadingTab();
        View source = feedView(activity, R.id.fl_news_source_tag);
        assertTrue(source.isShown() && source.getWidth() > 0);
        source.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.home_content);
        assertEquals("考试", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        // The exam page is a BayWebView. The shadow of its raw WebView records the last URL
        // loaded, which must carry the source id s1 as a query parameter.
        BayWebView page = fragmentOf(activity, HomeWebFragment.class).getView().findViewById(R.id.web_view);
        assertEquals("https://web.reading.example/exam?source_id=s1", shadowOf((WebView) page.getRawWebView()).getLastLoadedUrl());
    }
}
