/*
 * Builds the category screen for category c1 through its createIntent and polls until two articles
 * are listed. It then checks the item count and the class of the activity a tapped card starts.
 */
package com.solvilix.news.home.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * Articles of one category (news/retrieve/articles) are listed as cards, and a tapped card opens
 * the article.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryNewsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheCategorysArticlesAndOpensOne() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = CategoryNewsActivity.createIntent(RuntimeEnvironment.getApplication(), "c1", "科技", false);
        CategoryNewsActivity activity = Robolectric.buildActivity(CategoryNewsActivity.class, intent).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_news_container)).getView();
        // Each round sleeps 25 ms so the reply can arrive off the main thread, then idles the main
        // looper to deliver it. The loop also waits for a laid-out row because the click below
        // uses child 0, and it gives up after 200 rounds.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        // Only the started activity's class is checked, not which article it carries.
        assertEquals(NewsArticleWebActivity.class.getName(), article.getComponent().getClassName());
    }
}
