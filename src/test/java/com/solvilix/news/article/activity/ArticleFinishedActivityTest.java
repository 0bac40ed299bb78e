/*
 * Runs the finished-article screen against ApiServer and checks what it shows, sends and hands
 * back. The helper open builds the screen from a FinishedArticleInfo carrying only an id, a liked
 * flag and a title; the server supplies the rest for that id, including the reviews and the share
 * links. The test then drives the like action, the share menu and the share methods. It checks the
 * toast, the activity result, the started intents, and what the server holds afterwards. Each test
 * sets an Rx hook in setUp, and resetHooks removes it again.
 */
package com.solvilix.news.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.sns.WeiboSharing;
import com.solvilix.news.R;
import com.solvilix.news.common.model.FinishedArticleInfo;
import com.solvilix.news.common.model.ArticleReview;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** The finished-article screen: its reviews page, liking the article, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFinishedActivityTest {

    /**
     * Runs once per class: ApiServer starts, and SBClient.BASE_API_URL is set to the URL it
     * returns, so the client's requests in every test here reach that server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        // Replaces the io scheduler with Schedulers.immediate, so requests made on Schedulers.io()
        // run on the calling thread and have answered by the time the test idles the main looper.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetHooks() {
        // Clears the hook set in setUp, so other test classes in the same JVM get the real io
        // scheduler again.
        RxJavaHooks.reset();
    }

    /**
     * Builds the screen from the intent that createIntent makes. setup() takes the activity
     * through create, start, resume and visible; the idle afterwards runs work the screen posted
     * to the main looper while starting, such as delivering the loaded reviews.
     */
    private static ArticleFinishedActivity open(String id, boolean liked) {
        FinishedArticleInfo info = new FinishedArticleInfo();
        info.id = id;
        info.liked = liked;
        info.content = new FinishedArticleInfo.Content();
        info.content.title = "Night Trains Come Back";
        ArticleFinishedActivity activity = Robolectric.buildActivity(ArticleFinishedActivity.class,
                ArticleFinishedActivity.createIntent(RuntimeEnvironment.getApplication(), info)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void likingTheArticleIsSentAndHandedBack() throws Exception {
        ArticleFinishedActivity activity = open("a1003", false);
        // The reviews page shows the article's reviews.
        ListView reviews = activity.findViewById(R.id.article_review_list);
        // For a1003 the server holds exactly one review, so the adapter has one item and item 0 is
        // that review.
        assertEquals(1, reviews.getAdapter().getCount());
        assertEquals("Short and useful.", ((ArticleReview) reviews.getAdapter().getItem(0)).content);

        // the like is the action bar's item, as a user taps it
        activity.findViewById(R.id.is_liked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen was opened with liked=false, so a true flag here shows that the tap changed
        // articleInfo once the main looper had run the answer.
        assertTrue(activity.articleInfo.liked);
        // Reads back what the server now stores for a1003, outside the app's client. The sent
        // message is passed to assertTrue, so a failure prints the whole body.
        String sent = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "api/v2/news/user/articles/a1003").build()).execute().body().string();
        assertTrue(sent, sent.contains("\"favor\""));

        // Leaving hands the like state back to the caller: the result is RESULT_OK, and the intent
        // carries liked_state, whose default here is false, so only a true value the screen put
        // there passes.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("liked_state", false));
    }

    @Test
    public void aRefusedLikeKeepsTheStateAndSaysWhy() {
        ArticleFinishedActivity activity = open("a1009", true);
        // Uses the menu-item path instead of a view click. For a1009 the like does not go through:
        // the flag the screen opened with stays true, and the latest toast carries the expected
        // text.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.is_liked));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.articleInfo.liked);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareMenuSendsTheChannelsLinks() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager, so the screen
        // finds it installed and its timeline item can start an intent aimed at it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ArticleFinishedActivity activity = open("a1003", false);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.share_menu_wechat_timeline).performClick();
        // Tapping a channel dismisses the popup before the share intent is started.
        assertFalse(menu.isShowing());
        Intent toWechat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getPackage());
        // The shared text is the fixed prefix, the title passed to open, and the server's link for
        // this channel, whose c query names the channel.
        assertEquals("示例资讯：Night Trains Come Back https://news.example/share/a1003?c=wechat",
                toWechat.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_menu_weibo).performClick();
        Intent toWeibo = shadowOf(activity).getNextStartedActivity();
        // The second channel goes through the app's WeiboSharing screen instead of an outside
        // package. The text and link go as one JSON string in the share_info extra.
        assertEquals(WeiboSharing.class.getName(), toWeibo.getComponent().getClassName());
        JsonObject share = JsonParser.parseString(toWeibo.getStringExtra("share_info")).getAsJsonObject();
        assertEquals("#示例资讯# Night Trains Come Back", share.get("text").getAsString());
        assertEquals("https://news.example/share/a1003?c=weibo", share.get("link").getAsString());
    }

    @Test
    public void withoutTheShareLinksNothingIsShared() {
        // No such article on the server: its share links never come.
        ArticleFinishedActivity activity = open("a1404", false);
        // Called straight on the activity, without the menu: with no links for a1404, neither call
        // starts an activity and neither finishes the screen.
        activity.shareToWeibo();
        activity.shareToQzone();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
