package com.solvilix.news.home.evvedor.desk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonParser;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.UserDeskStats;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ApiServer;

/**
 * My desk, books on the shelf: the desk model reads the shelf (GET reading/user/books) and its
 * counts (reading/user/desk_stats), and adding a book to the desk posts a desk plan for it
 * (POST readstudyplan/user_desk_plans with object_type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class DeskModelImplTest {

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** The book added here goes on the desk and becomes a target: both go back to their seeds for the tests after this one. */
    @After
    public void restoreDesk() throws Exception {
        for (String path : new String[]{"reading/user/books", "reading/user/targets"}) {
            new OkHttpClient().newCall(new Request.Builder().url(url + path).delete().build()).execute().close();
        }
    }

    @Test
    public void shelfAndCountsLoadAndAddingABookPostsItsDeskPlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeskModelImpl model = new DeskModelImpl(app);

        DeskBooksRes books = model.fetchDeskBooks(1, 12, 0).toBlocking().first();
        assertEquals(1, books.objects.size());
        assertEquals("bk1", books.objects.get(0).book.bookId);
        assertTrue(books.objects.get(0).isEnLanguage());

        UserDeskStats stats = model.fetchUserDeskStats().toBlocking().first();
        assertEquals(1, stats.getProcessingAmount());

        model.addDeskBook("bk31").toBlocking().first();
        assertEquals("bk31", model.fetchDeskBooks(1, 12, 0).toBlocking().first().objects.get(0).book.bookId);
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(url + "readstudyplan/user_desk_plans").build()).execute()) {
            assertEquals("dp1", JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonArray("objects").get(0).getAsJsonObject().get("id").getAsString());
        }
    }
}
