/*
 * Adds a NewsFragment to a visible host and polls the feed from the test server until a row of
 * view type 3 appears after position 0. It then checks that position 0 is of view type 1, lays out
 * the list at that row and checks that clicking it starts the article page.
 */
package com.solvilix.news.home.reading.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The short-news tab (phones): once the levels and categories are in (news/sbay_levels,
 * news/categories), the first level is chosen and its articles (news/retrieve/articles) fill the
 * time line; a tapped card opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void articlesOfTheChosenLevelFillTheTimeLineAndACardOpensTheArticle() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // Built with null and 0, as a phone's tab would be.
        NewsFragment fragment = NewsFragment.newInstance(null, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment's list is wrapped in a LoadingRecyclerView, and getView returns the
        // RecyclerView inside it.
        RecyclerView list = ((LoadingRecyclerView) fragment.getView().findViewById(R.id.rv_news_content)).getView();
        int card = -1;
        // Polls up to 300 rounds of 20 ms and, after each idle, scans all items for the first one
        // of view type 3. The scan starts again each round because items can still be arriving.
        for (int i = 0; i < 300 && card < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                if (list.getAdapter().getItemViewType(p) == 3) {
                    card = p;
                    break;
                }
            }
        }
        // The view types of every item are collected only for the failure message, so a feed
        // without the expected row shows what it held.
        StringBuilder types = new StringBuilder();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            types.append(list.getAdapter().getItemViewType(p)).append(' ');
        }
        // The card must come after position 0, so a card at 0 fails here.
        assertTrue("no article card in " + types, card > 0);
        assertEquals(1, list.getAdapter().getItemViewType(0));
        // Scrolling and then laying out by hand at 1080 by 1920 makes sure the card has a bound
        // view holder. Without this, findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(card);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(card).itemView.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), article.getComponent().getClassName());
    }
}
