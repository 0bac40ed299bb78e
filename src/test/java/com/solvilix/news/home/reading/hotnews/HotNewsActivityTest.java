/*
 * Checks the weekly hot-news screen against the test server: it waits until the week's articles
 * are bound into the list, then checks that tapping the first card starts the article page. A
 * second test checks that the screen rebuilt by a theme switch is built only from the intent the
 * old screen starts, so the week's dates must travel in that intent. Both tests build the screen
 * from a banner parsed from JSON, so the screen gets the same dates it would get from the feed.
 */
package com.solvilix.news.home.reading.hotnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.model.WeeklyArticlesBanner;

import event.EventMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * The week's hot articles (news/weekly_articles) are listed as news cards under the week's
 * banner; a tapped card opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class HotNewsActivityTest {

    /**
     * The API base URL is set once for the class, before any screen is built, so every request
     * either test makes goes to the test server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheWeeksArticlesAndOpensOne() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Only the start and end dates are given, and the rebuilt screen's title is formatted from
        // these two fields.
        WeeklyArticlesBanner banner = Model.fromJson(
                "{\"start_date\": \"2026-12-07\", \"end_date\": \"2026-12-13\"}", WeeklyArticlesBanner.class);
        HotNewsActivity activity = Robolectric.buildActivity(HotNewsActivity.class,
                HotNewsActivity.createIntent(RuntimeEnvironment.getApplication(), banner)).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.hot_news_list);
        // Polls up to 200 times with a 25 ms sleep, about five seconds in all. The sleep lets the
        // server's reply arrive off the main thread, and the idle delivers it to the adapter. The
        // loop stops once two items are bound and at least one row is laid out, because the click
        // below needs a real child view.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), article.getComponent().getClassName());
    }

    /** A theme switch rebuilds the screen on resume; the new one still shows the week's dates. */
    @Test
    public void theRebuiltScreenKeepsTheWeeksDates() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        WeeklyArticlesBanner banner = Model.fromJson(
                "{\"start_date\": \"2026-12-07\", \"end_date\": \"2026-12-13\"}", WeeklyArticlesBanner.class);
        ActivityController<HotNewsActivity> first = Robolectric.buildActivity(HotNewsActivity.class,
                HotNewsActivity.createIntent(RuntimeEnvironment.getApplication(), banner)).setup();
        // The event is delivered straight to the screen, and the pause and resume that follow make
        // it start its rebuilt copy.
        first.get().onEventMainThread(new EventMessage());
        first.pause().resume();
        Intent rebuilt = shadowOf(first.get()).getNextStartedActivity();
        // The second screen gets only the started intent, so the date it shows proves the banner
        // was carried over.
        HotNewsActivity second = Robolectric.buildActivity(HotNewsActivity.class, rebuilt).setup().get();
        assertEquals("Dec.07 - Dec.13", ((TextView) second.findViewById(R.id.id_tv_date)).getText().toString());
    }
}
