/*
 * Checks that NewsAchievementActivity.createIntent for article na5 resolves to a registered
 * activity, and that this activity loads the web URL the server holds as the article's study-diary
 * config. The test first posts that config to the server and registers a SharingService with the
 * Router. It then builds whichever activity class the intent names and searches its view tree for
 * a WebView. findWebView is a depth-first search that returns the first WebView met, or null when
 * the tree has none.
 */
package com.solvilix.news.review.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import sharing.SharingService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import router.Router;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The study-diary share of a news article, as the article's end opens it: the intent reaches a
 * registered screen, which asks the article's study-diary settings and shows their page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAchievementActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Only a ViewGroup has children to search; any other view that is not a WebView ends its
        // branch with null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                // Returns at the first match, so a WebView nested inside an earlier child wins
                // over later siblings.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensTheStudyDiaryPageOfTheArticle() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Registered before the activity is built, so it is in place when setup runs.
        Router.getInstance().register(SharingService.class, new SharingService());
        // Seeds the server with a POST to the na5 study_diary_config path, carrying the web_url
        // expected back at the end; close() releases the response.
        new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "news/articles/na5/study_diary_config")
                .post(RequestBody.create("{\"web_url\":\"https://web.example/diary?id=na5\"}",
                        MediaType.get("application/json"))).build()).execute().close();

        Intent intent = NewsAchievementActivity.createIntent(RuntimeEnvironment.getApplication(), "na5");
        // resolveActivity returns null when no manifest entry matches the intent, so this assert
        // fails if the screen is not registered.
        assertNotNull("the share screen is registered",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = findWebView(activity.getWindow().getDecorView());
        // getLastLoadedUrl reports the URL of the last loadUrl call made on this WebView.
        assertEquals("https://web.example/diary?id=na5", shadowOf(webView).getLastLoadedUrl());
    }
}
