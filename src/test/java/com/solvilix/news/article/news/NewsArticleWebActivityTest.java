package com.solvilix.news.article.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBClient;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * An article from the home news list (na1, as NewsFragment opens it) is laid out: its view casts the
     * screen to the ActivityHolder it needs, so the paragraphs reach the reader's text view.
     */
    @Test
    public void showsTheArticleText() throws Exception {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        assertNotNull("the article was laid out", text.getDocument());
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < text.getDocument().size(); i++) {
            tags.add(text.getDocument().get(i).getTag());
        }
        assertTrue(tags.toString(), tags.contains("p1") && tags.contains("p2"));
        assertTrue("the text has room on screen", text.getHeight() > 0);
    }
}
