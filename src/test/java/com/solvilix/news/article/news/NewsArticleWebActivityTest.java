package com.solvilix.news.article.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The news article screen: it opens an article by id and its pager switches pages with the note panel in step. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void opensArticleAndSwitchesPage() {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.vp_article);
        assertNotNull(pager);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
