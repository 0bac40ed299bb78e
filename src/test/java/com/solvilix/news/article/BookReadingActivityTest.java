package com.solvilix.news.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.R;
import com.solvilix.lib.texas.renderer.TexasView;

import java.util.ArrayList;
import java.util.List;

import document.Document;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The book reader (DictArticleActivity) opens an article by id and refuses to open without one; opened on
 * the seeded chapter (reading/articles/art1) it shows the chapter's paragraphs, not its load-failed view.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void closesWithoutArticleId() {
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensArticleById() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "a1");
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showsTheArticleText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "art1");
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        TexasView content = null;
        for (int i = 0; i < 100 && (content == null || content.getDocument() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            content = activity.findViewById(R.id.texas_view);
        }
        assertNotNull("the reader's content view", content);
        Document document = content.getDocument();
        assertNotNull("the chapter was laid out", document);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < document.size(); i++) {
            tags.add(document.get(i).getTag());
        }
        assertTrue(tags.toString(), tags.contains("p1"));
        assertTrue(tags.toString(), tags.contains("p2"));
        assertEquals(tags.indexOf("p1") + 1, tags.indexOf("p2"));
        assertFalse(failureShown(activity.getWindow().getDecorView()));
    }

    private static boolean failureShown(View view) {
        if (view instanceof TextView && "加载失败，点击重试".contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (failureShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
