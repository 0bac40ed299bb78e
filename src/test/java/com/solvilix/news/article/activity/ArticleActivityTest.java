/*
 * Robolectric tests drive ArticleActivity for article "a2001" against a local API server started
 * once for the class. Each test forces RxJava IO work onto the calling thread, builds the activity
 * and idles the main looper so the loaded article is laid out before any assertion. Word marking
 * is checked by counting ForegroundColorSpan spans in a paragraph's text, and finishing is checked
 * by fetching from the server the record at the article's path. The scheduler hook set in each
 * test is undone after it.
 */
package com.solvilix.news.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.review.news.activity.GalvoVioActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The older article screen: the article with its learned and new words marked (the learned ones only while
 * their filter is on), and finishing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Pointing SBClient at the started server makes every request the screens send go to it.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Without the reset, the immediate IO scheduler would stay in force for later tests in the
        // same JVM.
        RxJavaHooks.reset();
    }

    /**
     * With IO work on Schedulers.immediate(), the article load runs synchronously, so one idle of
     * the main looper after setup is enough to see its views.
     */
    private static ArticleActivity open() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class,
                ArticleActivity.createIntent(RuntimeEnvironment.getApplication(), "a2001")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int colouredWords(TextView paragraph) {
        Spanned text = (Spanned) paragraph.getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class).length;
    }

    @Test
    public void showsTheArticleAndFinishingSendsTheTimeAndOpensTheReview() throws Exception {
        ArticleActivity activity = open();

        // Three children are the title and two paragraphs; the second child is the paragraph
        // holding the marked words.
        LinearLayout container = activity.findViewById(R.id.article_container);
        assertEquals(3, container.getChildCount());
        assertEquals("Libraries Lend More Than Books", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("Many libraries now lend tools, games and even fishing rods. Visitors borrow a drill as easily as a novel.",
                ((TextView) container.getChildAt(1)).getText().toString());
        // "libraries" and "novel" are learned, "drill" is new: three coloured words.
        assertEquals(3, colouredWords((TextView) container.getChildAt(1)));
        Button finish = activity.findViewById(R.id.article_finish);
        assertEquals("完成阅读", finish.getText().toString());

        finish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "api/v2/news/user/articles/a2001").build()).execute().body().string()).getAsJsonObject();
        assertEquals("finish", sent.get("operation").getAsString());
        // 60 seconds is what the header later shows as "01:00" in minutes and seconds.
        assertEquals(60, sent.get("used_time").getAsInt());
        Intent review = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalvoVioActivity.class.getName(), review.getComponent().getClassName());
        // The review parameters are a string that must carry the article id in quotes.
        assertTrue(review.getStringExtra("review_params").contains("\"a2001\""));

        // The review screen's header shows the reading time and speed the article hands over.
        GalvoVioActivity reviews = Robolectric.buildActivity(GalvoVioActivity.class, review).setup().get();
        RecyclerView list = ((LoadingRecyclerView) reviews.findViewById(R.id.review_list)).getView();
        // Polls up to 300 times, about three seconds, until the list has items; the sleep gives
        // work off the main thread time to deliver before each idle.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        // The header's holder is created and bound directly, so its text can be read without the
        // list having laid out a child.
        RecyclerView.ViewHolder header = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(header, 0);
        assertEquals("01:00", ((TextView) header.itemView.findViewById(R.id.id_tv_used_time)).getText().toString());
        assertEquals("阅读速度：41", ((TextView) header.itemView.findViewById(R.id.id_tv_speed)).getText().toString());
    }

    @Test
    public void readingTimeGoesOnWhenTheScreenComesBack() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class,
                ArticleActivity.createIntent(RuntimeEnvironment.getApplication(), "a2001")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The full stop-and-restart cycle checks that the time counted before the pause survives
        // it.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        controller.get().findViewById(R.id.article_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "api/v2/news/user/articles/a2001").build()).execute().body().string()).getAsJsonObject();
        // 90 is the 60 seconds the first test gets plus the 30 seconds the clock was just
        // advanced.
        assertEquals(90, sent.get("used_time").getAsInt());
    }

    @Test
    public void switchingOffTheLearnedWordFilterUncoloursTheLearnedWords() {
        ArticleActivity activity = open();
        // Selecting the more item opens the popup that holds the word filter, read back as the
        // latest popup window.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.more));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The count "(2)" matches the two learned words in the paragraph, "libraries" and "novel".
        assertEquals("(2)", ((TextView) popup.findViewById(R.id.word_filter_cnt)).getText().toString());

        ((SwitchCompat) popup.findViewById(R.id.word_filter_switch)).setChecked(false);
        LinearLayout container = activity.findViewById(R.id.article_container);
        // With the filter off only the new word "drill" keeps its colour, so three coloured spans
        // drop to one.
        assertEquals(1, colouredWords((TextView) container.getChildAt(1)));
    }
}
