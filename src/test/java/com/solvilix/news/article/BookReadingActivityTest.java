package com.solvilix.news.article;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The book reader (DictArticleActivity) opens an article by id and refuses to open without one. */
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
}
