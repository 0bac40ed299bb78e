/*
 * Calls the launcher object's methods from a bare Activity built under Robolectric and checks the
 * intent each call records. setUp makes RxJava's IO scheduler immediate and builds a new activity
 * before every test, and tearDown removes the hook. nextStarted polls for the started intent
 * because the prelude check first asks the local API server. The prelude decision rests on what
 * that server returns for each book id, so bk11 and bk16 take different branches.
 */
package com.solvilix.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.home.reading.tab.recommend.CarouselListActivity;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The reading screens' launcher: a book opens its detail; reading a book first asks the server
 * for the book's prelude and opens the prelude page when there is one, else the reading screen;
 * an entry bar of the reading tab opens its list.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHelperTest {

    /**
     * A plain host activity, rebuilt in setUp for each test, so the started-intent queue of its
     * shadow begins empty.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Before
    public void setUp() {
        // Runs work subscribed on the IO scheduler, such as the prelude request, on the calling
        // thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes the hook so it does not carry over into other tests in the same JVM.
        RxJavaHooks.reset();
    }

    /**
     * Idles and checks before sleeping, so an intent that is already recorded is found without any
     * wait; otherwise it retries every 25 ms, up to 200 times, and fails if nothing was started.
     */
    private Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void aBookOpensItsDetail() throws Exception {
        LauncherHelper.INSTANCE.openBookDetail(activity, "bk11");
        Intent next = nextStarted();
        assertEquals(BookDetailActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("bk11", next.getStringExtra(BookDetailActivityV2.EXTRA_BOOK_ID));
    }

    @Test
    public void aBookWithoutPreludeOpensTheReadingScreen() throws Exception {
        // bk11 has no prelude on the server, so the reading screen opens and receives the article
        // id, not the book id.
        LauncherHelper.INSTANCE.startBookReadingWithPreludeCheck(activity, "bk11", "ar11");
        Intent next = nextStarted();
        assertEquals(BookReadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ar11", next.getStringExtra("extra_article_id"));
    }

    @Test
    public void aBookWithPreludeOpensThePreludePage() throws Exception {
        LauncherHelper.INSTANCE.startBookReadingWithPreludeCheck(activity, "bk16", "ar16");
        Intent next = nextStarted();
        assertEquals(SolvilixWebPageActivity.class.getName(), next.getComponent().getClassName());
        // The prelude page URL ends with the book id, bk16.
        assertEquals("https://web.reading.example/reading/prelude/bk16", next.getStringExtra("url"));
    }

    @Test
    public void theBannerEntryOpensTheCarouselList() throws Exception {
        // Only the entry type "banner" is set here; the other arguments are null or false.
        LauncherHelper.INSTANCE.openListPage(activity, "banner", null, null, false);
        assertEquals(CarouselListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
