package com.solvilix.news.article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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
     * screen to the ActivityHolder it needs, so the paragraphs reach the reader's text view; a tap on a word
     * opens the word panel.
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
        assertNotNull("the article was laid out", text == null ? null : text.getDocument());
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < text.getDocument().size(); i++) {
            tags.add(text.getDocument().get(i).getTag());
        }
        assertTrue(tags.toString(), tags.contains("p1") && tags.contains("p2"));
        assertTrue("the text has room on screen", text.getHeight() > 0);
        openWordPanel(activity, text);
    }

    /**
     * A word added from the word panel's record row (tapped in the article, then 添加) shows the record
     * bubble over the row, on screen: the word is in the vocabulary notebook, with the way to it.
     */
    @Test
    public void addedWordShowsTheRecordBubble() throws Exception {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        View window = openWordPanel(activity, text).getWindow().getDecorView();
        View add = null;
        for (int i = 0; i < 300 && (add == null || !add.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            add = window.findViewById(app.reading.res.ViewIds.btn_group_add);
        }
        int[] at = new int[2];
        add.getLocationInWindow(at);
        assertTrue("the add button is on screen", at[1] + add.getHeight() / 2 < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + add.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + add.getHeight() / 2f, 0));
        View bubble = null;
        for (int i = 0; i < 300 && (bubble == null || !bubble.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            bubble = window.findViewById(app.reading.res.ViewIds.cl_bubble);
        }
        assertTrue("the record bubble shows", bubble != null && bubble.isShown());
        assertTrue("the bubble is on screen", bubble.getY() >= 0 && bubble.getY() + bubble.getMeasuredHeight() <= window.getHeight());
        TextView state = bubble.findViewById(app.reading.res.ViewIds.tv_descripe);
        TextView button = bubble.findViewById(app.reading.res.ViewIds.tv_pop_btn);
        assertEquals(activity.getString(app.reading.res.ReadingStringIds.biz_reading_is_added), state.getText().toString());
        assertEquals(activity.getString(app.reading.res.ReadingStringIds.biz_reading_vocabulary_notebook), button.getText().toString());
    }

    /** A tap on the first word, given to the window as a user gives it, opens the word panel. */
    private static Dialog openWordPanel(NewsArticleWebActivity activity, TexasView text) throws Exception {
        // a tap on the first word, given to the window as a user gives it, opens the word panel
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null) {
            guide.dismiss();
        }
        // the window is drawn frame by frame as the screen shows it, so the note panel slides away
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            window.draw(new Canvas(frame));
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View first = firstParagraph(text);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 15, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 15, 0));
        Dialog panel = null;
        for (int i = 0; i < 300 && (panel == null || panel == guide); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            panel = ShadowDialog.getLatestDialog();
        }
        assertTrue("the word panel opened", panel != null && panel != guide && panel.isShowing());
        return panel;
    }

    /**
     * The listen button, once the article's podcast has loaded (GET news/articles/na1/podcast), opens the
     * player panel with its controls at the first tap and plays the podcast: its bar moves on.
     */
    @Test
    public void listenOpensThePlayerAndPlaysThePodcast() throws Exception {
        String podcast = "https://media.example.com/podcast/na1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(podcast), new ShadowMediaPlayer.MediaInfo(90000, 0));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(podcast), MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TextView audioType = activity.findViewById(R.id.article_audio_player_content_switch_label);
        String podcastType = activity.getString(R.string.biz_reading_read_audio_window_interpretation);
        for (int i = 0; i < 300 && !podcastType.contentEquals(audioType.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View listen = activity.findViewById(R.id.menu_listen);
        assertTrue("the listen button shows", listen.isShown() && listen.getWidth() > 0);

        listen.performClick();
        SeekBar bar = activity.findViewById(R.id.article_audio_player_progress);
        for (int i = 0; i < 100 && bar.getProgress() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View panel = activity.findViewById(R.id.layout_article_audio_player);
        assertTrue("the player panel shows", panel.isShown() && panel.getAlpha() == 1f);
        assertTrue(activity.findViewById(R.id.article_audio_player_play).getHeight() > 0);
        assertEquals(90, bar.getMax());
        assertTrue("the podcast plays", bar.getProgress() > 0);
    }

    /**
     * An article opened from the home feed (推荐, its 今日短文 card) and left with back: the reader's reading
     * time goes to the server with the feed's feedback once home shows again.
     */
    @Test
    public void backSendsTheReadingTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 21;
        UserStore.setUser(app, user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().visible();
        home.get().findViewById(R.id.iv_home).performClick();
        View card = null;
        for (int i = 0; i < 500 && card == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            card = withText(home.get().getWindow().getDecorView(), "Cities plant trees to beat the heat");
        }
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), open.getComponent().getClassName());
        home.pause();
        ActivityController<NewsArticleWebActivity> reader = Robolectric.buildActivity(NewsArticleWebActivity.class, open).setup().visible();
        home.stop();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }

        reader.get().onBackPressed();
        assertTrue(reader.get().isFinishing());
        reader.pause();
        home.restart().resume();
        reader.stop().destroy();
        Request feedback = new Request.Builder().url(SBClient.BASE_API_URL + "news/articles/na1/feedback").build();
        String held = null;
        for (int i = 0; i < 300 && held == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            okhttp3.Response response = new OkHttpClient().newCall(feedback).execute();
            held = response.code() == 200 ? response.body().string() : null;
            response.close();
        }
        assertNotNull("home sent the feedback", held);
        JsonObject sent = JsonParser.parseString(held).getAsJsonObject();
        assertTrue(held, sent.get("read_duration").getAsLong() >= 10000);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstParagraph(View view) {
        if (view.getClass().getSimpleName().equals("ParagraphView") && view.getHeight() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] > 60) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstParagraph(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
