/*
 * Drives the article reader screen under Robolectric against a local API server started once for
 * the class, whose base address every request helper here prepends to its path. Tests build the
 * activity for an article id, then pump the main looper in bounded polling loops until views,
 * dialogs or server records appear. They act through dispatched touch events or performClick, then
 * assert on views, captured started intents, toasts, the clipboard, or server state read back over
 * HTTP. Shared helpers open na1, clear its popups, locate laid-out boxes inside paragraph layouts
 * by tag, and draw frames so animations advance. Tests that PUT server data undo it afterwards,
 * with a DELETE on the same path or by re-PUTting the seed file.
 */
package com.solvilix.news.article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.review.AchievementActivity;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;
import com.solvilix.biz.reading.texas.HighlightSpan;
import com.solvilix.biz.reading.texas.KeyedValue;
import com.solvilix.biz.reading.texas.LongSentenceHolder;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import common.Bounds;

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
import texas.layout.Box;
import texas.layout.Line;
import texas.layout.TextParagraph;

/**
 * The news article screen: it opens an article by id and its pager switches pages with the note panel in step; before
 * reading it offers the article's core words, a key point's icon opens its card, a paragraph's notes show in the drag
 * panel, a long-pressed sentence shows its translation, and a note written from a long-pressed sentence is saved under
 * its paragraph; its poster goes to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebActivityTest {

    /**
     * Base address of the test API server, set before any test runs; helpers append paths such as
     * "news/articles/na1" directly, adding no separator of their own.
     */
    private static String url;

    /**
     * Runs once for the class, before any activity is built, so the app's network layer already
     * points at the local server when a screen first loads data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        // The address goes both to a system property and to SBClient.BASE_API_URL, so code reading
        // either one reaches the same server.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void opensArticleAndSwitchesPage() {
        // setup() runs create, start and resume, giving a resumed activity for article "1".
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        // Flushes the work posted during setup so the pager and its pages exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.vp_article);
        assertNotNull(pager);
        // Switching the page must leave the activity running, which the isFinishing check below
        // confirms.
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
        // The document loads asynchronously from the server, so this polls up to 300 times,
        // sleeping 10 ms of real time and draining the looper each pass, until the view exists and
        // holds a document.
        TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        // If the loop ran out, text may still be null; the ternary keeps the assertion from
        // throwing a NullPointerException before it can report.
        assertNotNull("the article was laid out", text == null ? null : text.getDocument());
        // Collects the tag of each paragraph in the loaded document, so the check below sees both
        // p1 and p2 arrive and not just the first one.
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
     * bubble over the row, on screen: the word is in the vocabulary notebook, with the way to it, which opens the notebook.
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
        // The panel's decor view is the root searched for the add button and the bubble, since
        // both live in the dialog's window rather than the activity's.
        View window = openWordPanel(activity, text).getWindow().getDecorView();
        View add = null;
        // The panel fills its rows after the lookup returns, so this waits until the add button is
        // both present and shown.
        for (int i = 0; i < 300 && (add == null || !add.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            add = window.findViewById(app.reading.res.ViewIds.btn_group_add);
        }
        int[] at = new int[2];
        add.getLocationInWindow(at);
        // The vertical centre of the button must lie inside the window, which is where the tap
        // below lands.
        assertTrue("the add button is on screen", at[1] + add.getHeight() / 2 < window.getHeight());
        View word = window.findViewById(app.reading.res.ViewIds.ll_top_container);
        int[] wordAt = new int[2];
        word.getLocationInWindow(wordAt);
        assertTrue("the word and its pronunciation are in the panel", word.isShown() && wordAt[1] + word.getHeight() <= window.getHeight());
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a short tap; x is 10 px in from the
        // button's left edge and y is its vertical centre.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + add.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + add.getHeight() / 2f, 0));
        View bubble = null;
        // The bubble appears only after the add request returns, hence the polling loop.
        for (int i = 0; i < 300 && (bubble == null || !bubble.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            bubble = window.findViewById(app.reading.res.ViewIds.cl_bubble);
        }
        assertTrue("the record bubble shows", bubble != null && bubble.isShown());
        // Both the bubble's top and its measured bottom must fall inside the window height.
        assertTrue("the bubble is on screen", bubble.getY() >= 0 && bubble.getY() + bubble.getMeasuredHeight() <= window.getHeight());
        TextView state = bubble.findViewById(app.reading.res.ViewIds.tv_descripe);
        TextView button = bubble.findViewById(app.reading.res.ViewIds.tv_pop_btn);
        // Expected texts come from the string resources, so the check follows whatever those
        // resources hold.
        assertEquals(activity.getString(app.reading.res.ReadingStringIds.biz_reading_is_added), state.getText().toString());
        assertEquals(activity.getString(app.reading.res.ReadingStringIds.biz_reading_vocabulary_notebook), button.getText().toString());

        // the bubble's button opens the vocabulary notebook
        button.performClick();
        // Robolectric records the started intent instead of launching it; a null intent fails the
        // comparison instead of throwing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VocabularyListActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * A word the dictionary lacks, looked up from inside the panel (as a tap on a word of its sentences does) after a
     * found one (Cities), shows the panel's not-found line, and the panel leaves the main thread idle.
     */
    @Test
    public void unknownWordShowsNotFoundAndThePanelGoesIdle() throws Exception {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        View panel = openWordPanel(activity, text).getWindow().getDecorView();
        // Reaches the private fields "webView" and "wordSearchDialog" by name through reflection,
        // so renaming either field breaks this test.
        Object reader = org.robolectric.util.ReflectionHelpers.getField(activity, "webView");
        com.solvilix.biz.reading.ws.WordSearchDialog words = org.robolectric.util.ReflectionHelpers.getField(reader, "wordSearchDialog");
        // Calls the lookup directly, as a tap on a word inside the panel would, with a word the
        // server cannot find.
        words.onSearchWord(-1, "zyzzyva");
        TextView notFound = null;
        for (int i = 0; i < 300 && (notFound == null || !notFound.isShown()); i++) {
            Thread.sleep(10);
            // runUntilIdle runs every queued task, not just those due within a short window, so
            // the lookup's callbacks finish before the label is checked.
            runUntilIdle();
            notFound = panel.findViewById(app.reading.res.ViewIds.tv_empty_panel_tv_label);
        }
        assertTrue("the not-found line shows", notFound != null && notFound.isShown());
        assertEquals("未找到单词: zyzzyva", notFound.getText().toString());
        // Fails if the queue never empties, for example if a task keeps reposting itself past the
        // 2000-task cap.
        assertTrue("the main thread goes idle", runUntilIdle());
    }

    /** Runs the main thread's due tasks, at most a bounded number; true when none is left. */
    private static boolean runUntilIdle() {
        // Runs one queued task at a time; the cap of 2000 keeps a task that keeps reposting itself
        // from hanging the test.
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    /** A tap on the first word, given to the window as a user gives it, opens the word panel. */
    private static Dialog openWordPanel(NewsArticleWebActivity activity, TexasView text) throws Exception {
        // a tap on the first word, given to the window as a user gives it, opens the word panel
        Dialog guide = ShadowDialog.getLatestDialog();
        // The latest dialog before the tap may be a reading guide that would swallow the touch; it
        // is dismissed and kept so the new panel can be told apart from it.
        if (guide != null) {
            guide.dismiss();
        }
        // the window is drawn frame by frame as the screen shows it, so the note panel slides away
        View window = activity.getWindow().getDecorView();
        // One bitmap the size of the window is reused for every frame; Bitmap.createBitmap throws
        // if either size is zero, so the window must already be laid out.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Forty passes of 20 ms of looper time each advance animations by about 800 ms while the
        // window is drawn as on screen.
        for (int i = 0; i < 40; i++) {
            window.draw(new Canvas(frame));
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Picks the first paragraph view, in depth-first order, that has a height and whose top
        // sits more than 60 px down the window.
        View first = firstParagraph(text);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The tap lands 20 px right of and 15 px below the paragraph's top-left corner, inside its
        // first line.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 15, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 15, 0));
        Dialog panel = null;
        // Waits until the latest dialog differs from the dismissed guide; when there was no guide,
        // any new dialog ends the wait.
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
        // Registers the podcast URL with Robolectric's media player: a duration of 90000 ms and a
        // preparation delay of 0, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(podcast), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // The metadata retriever reports the same 90000 ms, so any duration the screen reads from
        // metadata agrees with the player.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(podcast), MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TextView audioType = activity.findViewById(R.id.article_audio_player_content_switch_label);
        String podcastType = activity.getString(R.string.biz_reading_read_audio_window_interpretation);
        // The switch label turns to the podcast label only once the podcast has loaded, so the
        // listen tap waits for it.
        for (int i = 0; i < 300 && !podcastType.contentEquals(audioType.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View listen = activity.findViewById(R.id.menu_listen);
        assertTrue("the listen button shows", listen.isShown() && listen.getWidth() > 0);

        listen.performClick();
        SeekBar bar = activity.findViewById(R.id.article_audio_player_progress);
        // Each pass advances the looper by 200 ms so the playback progress updates; the loop stops
        // as soon as the bar moves off zero, after at most 100 passes.
        for (int i = 0; i < 100 && bar.getProgress() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View panel = activity.findViewById(R.id.layout_article_audio_player);
        // An alpha of exactly 1 means the panel's fade-in has finished.
        assertTrue("the player panel shows", panel.isShown() && panel.getAlpha() == 1f);
        assertTrue(activity.findViewById(R.id.article_audio_player_play).getHeight() > 0);
        // A max of 90 means the bar counts seconds: 90000 ms divided by 1000.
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
        // A stored user with id 21 is in place before home is built, so the feed and the feedback
        // run with a user set.
        user.userId = 21;
        UserStore.setUser(app, user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().visible();
        // Selects the home tab so its feed loads and shows the article card.
        home.get().findViewById(R.id.iv_home).performClick();
        View card = null;
        // The feed loads from the server, so this polls up to 500 times for a shown view holding
        // the card's title.
        for (int i = 0; i < 500 && card == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            card = withText(home.get().getWindow().getDecorView(), "Cities plant trees to beat the heat");
        }
        // The title text has no listener of its own, so this climbs to the nearest ancestor that
        // takes clicks, which is the card.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The article's intent is captured, not launched, so the reader is built from it by hand
        // below.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), open.getComponent().getClassName());
        // Home pauses, the reader is created and shown, then home stops, following the order
        // Android uses when one activity opens another.
        home.pause();
        ActivityController<NewsArticleWebActivity> reader = Robolectric.buildActivity(NewsArticleWebActivity.class, open).setup().visible();
        home.stop();
        // Advances the looper clock by 15 seconds in all (100 passes of 150 ms), enough for the
        // 10000 ms read duration asserted below.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }

        reader.get().onBackPressed();
        assertTrue(reader.get().isFinishing());
        // Leaving reverses the order: the reader pauses, home restarts and resumes, and only then
        // is the reader stopped and destroyed.
        reader.pause();
        home.restart().resume();
        reader.stop().destroy();
        // The test server hands back, on this path, the feedback the app posted; it answers 200
        // once something has been recorded.
        Request feedback = new Request.Builder().url(SBClient.BASE_API_URL + "news/articles/na1/feedback").build();
        String held = null;
        for (int i = 0; i < 300 && held == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            okhttp3.Response response = new OkHttpClient().newCall(feedback).execute();
            // Any status other than 200 leaves held null so polling continues; each response is
            // closed to free its connection.
            held = response.code() == 200 ? response.body().string() : null;
            response.close();
        }
        assertNotNull("home sent the feedback", held);
        JsonObject sent = JsonParser.parseString(held).getAsJsonObject();
        assertTrue(held, sent.get("read_duration").getAsLong() >= 10000);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string;
     * contentEquals compares characters, so styled text still matches.
     */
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

    /** Before reading, na1's core words show in a popup; committing them sends the choice and the words to the server. */
    @Test
    public void theCoreWordsShowBeforeReadingAndTheirCommitReachesTheServer() throws Exception {
        openNa1();
        View commit = null;
        for (int i = 0; i < 300 && commit == null; i++) {
            idle();
            // Polls for the commit button inside any shown dialog, because the core-word popup
            // opens after the words load.
            commit = shownView(R.id.btn_commit);
        }
        assertNotNull("the core-word popup shows", commit);
        RecyclerView words = (RecyclerView) shownView(R.id.rv_content);
        // The popup lists three words, and the first row must be a TextView reading "shade".
        assertEquals(3, words.getAdapter().getItemCount());
        assertTrue("the words have room", words.getHeight() > 0 && commit.getHeight() > 0);
        assertEquals("shade", ((TextView) words.getChildAt(0)).getText().toString());

        commit.performClick();
        String record = "";
        // The commit is sent asynchronously; this polls the server's record for the popup until it
        // holds "confirm".
        for (int i = 0; i < 300 && !record.contains("confirm"); i++) {
            idle();
            record = get("reader/core_word_popup/record");
        }
        assertTrue(record, record.contains("confirm") && record.contains("na1"));
        // The bulk-add record must list the ids 301, 302 and 303.
        String added = get("reader/words/bulk");
        assertTrue(added, added.contains("301") && added.contains("302") && added.contains("303"));
    }

    /** A key point of na1 puts an icon beside its word's line; a tap on it opens the key point's card. */
    @Test
    public void aKeyPointsIconOpensItsCard() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        // The result holds the paragraph view's window x and y, then the box's left, top, right
        // and bottom inside it, then the view's width.
        float[] word = boxIn(activity, "p1", tag -> tag instanceof HighlightSpan && ((HighlightSpan) tag).keyPoint != null);
        assertNotNull("the key word is laid out", word);
        // the icon sits at the paragraph's right edge, just above the key word's line
        float icon = activity.getResources().getDimensionPixelSize(R.dimen.width15);
        // x is the view's right edge minus half an icon, the icon's centre; y simplifies to the
        // box top minus half the box height. With an icon of 30 and a box from 100 to 140, y = 100
        // + (30 - 40) / 2 - 15 = 80, 20 px above the line.
        tap(activity, word[0] + word[6] - icon / 2, word[1] + word[3] + (icon - (word[4] - word[2])) / 2 - icon / 2);
        TextView card = null;
        for (int i = 0; i < 300 && card == null; i++) {
            idle();
            card = (TextView) shownView(R.id.tv_review_word);
        }
        assertNotNull("the key point's card opened", card);
        assertEquals("shade", card.getText().toString());
        assertTrue("the card has room", card.getHeight() > 0);
    }

    /** The note mark of na1's first paragraph opens its notes in the drag panel; a vote on a note reaches the server. */
    @Test
    public void aParagraphsNotesShowInThePanelAndAVoteReachesTheServer() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        // The note mark is the box whose tag is a KeyedValue.
        float[] mark = boxIn(activity, "p1", tag -> tag instanceof KeyedValue);
        assertNotNull("the paragraph's note mark is laid out", mark);
        // Taps the centre of the mark: half the sum of left and right, and of top and bottom,
        // added to the view's window position.
        tap(activity, mark[0] + (mark[2] + mark[4]) / 2, mark[1] + (mark[3] + mark[5]) / 2);
        RecyclerView notes = ((LoadingRecyclerView) activity.findViewById(R.id.drag_panel_list)).getView();
        // Draws a frame on each pass so the drag panel's list lays out its rows; it waits for both
        // notes.
        for (int i = 0; i < 300 && notes.getChildCount() < 2; i++) {
            idle();
            frames(activity, 1);
        }
        assertEquals(2, notes.getAdapter().getItemCount());
        // The first note's vote count starts at "3".
        View vote = notes.getChildAt(0).findViewById(R.id.reading_note_num_vote);
        assertEquals("3", ((TextView) vote).getText().toString());
        assertTrue("the vote has room", vote.isShown() && vote.getWidth() > 0);

        vote.performClick();
        String list = "";
        // Waits until both the server's list shows 4 votes and the on-screen count reads "4", so
        // neither side lags the other.
        for (int i = 0; i < 300 && !(list.contains("\"num_vote_up\":4") && "4".contentEquals(((TextView) vote).getText())); i++) {
            idle();
            list = get("news/paragraphs/p1/notes");
        }
        // The count and the voted-up flag must sit side by side in the JSON, in this exact order.
        assertTrue(list, list.contains("\"num_vote_up\":4,\"is_voted_up\":true"));
        assertEquals("4", ((TextView) vote).getText().toString());
    }

    /** A long press on a sentence of na1 opens its translation panel; the panel's AI button opens the sentence's analysis. */
    @Test
    public void theAiButtonOfALongPressedSentenceOpensItsAnalysis() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        // Finds the box tagged with the SentenceSpan of sentence s2 in paragraph p1.
        float[] sentence = boxIn(activity, "p1", tag -> tag instanceof SentenceSpan && "s2".equals(((SentenceSpan) tag).sentenceId));
        float x = sentence[0] + (sentence[2] + sentence[4]) / 2;
        float y = sentence[1] + (sentence[3] + sentence[5]) / 2;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Holding the finger down while 800 ms of looper time pass lets the long-press timeout
        // fire before the finger lifts.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, y, 0));
        View ai = null;
        for (int i = 0; i < 300 && (ai == null || !ai.isShown()); i++) {
            idle();
            ai = activity.findViewById(R.id.iv_ai_explain);
        }
        assertTrue("the AI button shows", ai != null && ai.isShown() && ai.getWidth() > 0);

        ai.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the analysis opened", page);
        StringBuilder opened = new StringBuilder();
        // Joins each extra's value followed by a space, so the check does not depend on the
        // extra's key name.
        for (String key : page.getExtras().keySet()) {
            opened.append(page.getExtras().get(key)).append(' ');
        }
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        // The trailing space in the expected text means the value ends right after s2, so an id
        // such as s20 would not match.
        assertTrue(opened.toString(), opened.toString().contains("sentence-analysis?is_pad=false&sentence_id=s2 "));
    }

    /** A long-pressed sentence of na1 shows its machine translation to a user who is no member, with 翻译; its 举报 opens na1's report page for that sentence. */
    @Test
    public void aLongPressedSentenceShowsItsTranslation() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        float[] sentence = boxIn(activity, "p1", tag -> tag instanceof SentenceSpan && "s2".equals(((SentenceSpan) tag).sentenceId));
        float x = sentence[0] + (sentence[2] + sentence[4]) / 2;
        float y = sentence[1] + (sentence[3] + sentence[5]) / 2;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, y, 0));
        TextView translation = null;
        // Waits until the translation text arrives and is non-empty.
        for (int i = 0; i < 300 && (translation == null || translation.length() == 0); i++) {
            idle();
            translation = activity.findViewById(R.id.tv_translate);
        }
        assertEquals("一条有阴凉的街道可以比没有阴凉的街道凉快几度。", translation.getText().toString());
        assertTrue(translation.isShown() && activity.findViewById(R.id.tv_translate_btn).isShown());
        activity.findViewById(R.id.tv_report_btn).performClick();
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The "&" after na1 and after s2 pins both ids exactly, since further parameters follow
        // each.
        assertTrue(page, page.contains("/news/report.html?article_id=na1&") && page.contains("&sentence_id=s2&"));
    }

    /** A note written from the long-press panel of na1's sentence s3 (笔记, text, 发送) is saved under s3's paragraph p2; the release and the send leave the article open. */
    @Test
    public void aNoteWrittenFromALongPressedSentenceIsSavedUnderItsParagraph() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        ((RecyclerView) ((ViewGroup) activity.findViewById(com.solvilix.biz.reading.R.id.texas_view)).getChildAt(0)).scrollBy(0, 200);
        frames(activity, 10);
        float[] sentence = boxIn(activity, "p2", tag -> tag instanceof SentenceSpan && "s3".equals(((SentenceSpan) tag).sentenceId));
        float x = sentence[0] + (sentence[2] + sentence[4]) / 2;
        float y = sentence[1] + (sentence[3] + sentence[5]) / 2;
        View window = activity.getWindow().getDecorView();
        // The long press below needs s3's centre inside the window; the message carries the y that
        // failed.
        assertTrue("s3 is on screen at " + y, y > 0 && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, y, 0));
        View note = null;
        for (int i = 0; i < 300 && (note == null || !note.isShown()); i++) {
            idle();
            note = activity.findViewById(R.id.tv_note);
        }
        assertEquals("笔记", ((TextView) note).getText().toString());
        assertFalse("the release leaves the article open", activity.isFinishing());
        note.performClick();
        frames(activity, 10);
        ((TextView) activity.findViewById(R.id.article_note_input)).setText("Bigger trees, more shade.");
        activity.findViewById(R.id.article_note_input_send).performClick();
        String list = "";
        // The note is posted asynchronously, so this polls p2's notes list until the text appears.
        for (int i = 0; i < 300 && !list.contains("Bigger trees"); i++) {
            idle();
            list = get("news/paragraphs/p2/notes");
        }
        assertTrue(list, list.contains("\"para_id\":\"p2\"") && list.contains("\"content\":\"Bigger trees, more shade.\""));
        // One more idle lets the success toast be posted before it is read.
        idle();
        assertEquals("笔记发送成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * The bottom bar's 词汇 entry holds its label and opens the reading settings with the vocabulary rows; their
     * 词汇等级 opens the level picker, and the level a user taps and confirms is the one the server saves.
     */
    @Test
    public void theWordsEntryOpensTheReadingSettingsAndTheirLevelPicker() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        View entry = activity.findViewById(R.id.ll_article_bottom_bar_words_filter);
        assertTrue("the entry is shown with a size", entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        assertEquals("词汇", ((TextView) activity.findViewById(R.id.article_bottom_bar_words_filter)).getText().toString());
        entry.performClick();
        View vocabulary = null;
        // Polls up to 100 times for the vocabulary row inside a shown settings dialog.
        for (int i = 0; i < 100 && vocabulary == null; i++) {
            idle();
            vocabulary = shownView(R.id.rl_vocab_annotation);
        }
        assertNotNull("the reading settings opened", vocabulary);

        shownView(R.id.rl_vocab_level).performClick();
        RecyclerView picker = null;
        // Waits until the picker exists and has bound at least one row.
        for (int i = 0; i < 100 && (picker == null || picker.getChildCount() == 0); i++) {
            idle();
            picker = (RecyclerView) shownView(R.id.rv_level_picker);
        }
        assertTrue("the picker shows the levels", picker != null && picker.getHeight() > 0 && picker.getChildCount() > 0);
        // Picks the last bound row, so the saved level differs from a default that sits first.
        TextView level = (TextView) picker.getChildAt(picker.getChildCount() - 1);
        level.performClick();
        frames(activity, 10);
        shownView(R.id.tv_level_picker_confirm).performClick();
        String saved = null;
        // The save is asynchronous; this polls the server until its level record holds the tapped
        // row's text.
        for (int i = 0; i < 200 && (saved == null || !saved.contains(level.getText())); i++) {
            idle();
            saved = get("reading/user/level");
        }
        // Restores the level to the seed JSON bundled beside the server class, and does so before
        // the assertion, so a failing check still leaves the seed level for later tests.
        byte[] seed = ApiServer.class.getResourceAsStream("/server/data/reading/user/level.json").readAllBytes();
        put("reading/user/level", new String(seed, java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(saved, saved.contains("\"level_name\":\"" + level.getText() + "\""));
    }

    /** The share sheet's 复制链接 puts na1's link on the clipboard and says it was copied. */
    @Test
    public void theShareSheetCopiesTheLink() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        activity.findViewById(R.id.menu_share).performClick();
        idle();
        // The latest dialog is the share sheet; the clickable ancestor of its label is found the
        // same way as the home card.
        View copy = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        idle();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("已复制链接", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The clipboard must hold exactly this link.
        assertEquals("https://news.example/share/na1?c=copy", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** With WeChat installed, the share sheet's 生成海报 and then the poster's 朋友圈 hand WeChat the poster as a content uri. */
    @Test
    public void thePosterGoesToWechatAsAContentUri() throws Exception {
        // Installs a fake package so the package manager reports the share target as present,
        // which the share path checks.
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        activity.findViewById(R.id.menu_share).performClick();
        idle();
        View poster = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "生成海报");
        while (!poster.hasOnClickListeners()) {
            poster = (View) poster.getParent();
        }
        poster.performClick();
        View moments = null;
        // The poster opens as a new dialog after its image is built, so this polls the latest
        // dialog for the option.
        for (int i = 0; i < 100 && moments == null; i++) {
            idle();
            moments = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈");
        }
        while (!moments.hasOnClickListeners()) {
            moments = (View) moments.getParent();
        }
        moments.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The stream extra must be a content uri from the app's file provider, compared as its
        // string form.
        assertEquals("content://com.solvilix.news.fileprovider/share_snapshot/share_pic.jpg",
                String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** A picture of an article (here before na1's text) shows at the reader's width, and a tap on it opens its preview. */
    @Test
    public void anArticlePictureShowsAndATapOpensItsPreview() throws Exception {
        // Writes a 40 by 20 PNG into the cache directory for the article to load.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "trees.png");
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Inserts a new paragraph p0 with the picture before p1 by replacing p1's opening tag; if
        // that exact tag is absent the content is left unchanged.
        JsonObject article = JsonParser.parseString(get("news/articles/na1")).getAsJsonObject();
        article.addProperty("content", article.get("content").getAsString().replace("<para id=\"p1\">",
                "<para id=\"p0\"><img><url>" + android.net.Uri.fromFile(file) + "</url></img></para><para id=\"p1\">"));
        // Overrides na1 on the server for this test only; the finally block below deletes the
        // override.
        put("news/articles/na1", article.toString());
        try {
            NewsArticleWebActivity activity = openNa1();
            pastThePopups(activity);
            View image = null;
            // Draws a frame on each pass until the image view exists, has its drawable and has a
            // height.
            for (int i = 0; i < 300 && (image == null || ((android.widget.ImageView) image).getDrawable() == null || image.getHeight() == 0); i++) {
                frames(activity, 1);
                image = activity.findViewById(R.id.iv_img);
            }
            assertTrue("the picture is loaded and shown", image != null && image.isShown() && image.getHeight() > 0
                    && ((android.widget.ImageView) image).getDrawable() != null);
            int[] at = new int[2];
            image.getLocationInWindow(at);
            tap(activity, at[0] + image.getWidth() / 2f, at[1] + image.getHeight() / 2f);
            idle();
            // The preview opens as a fragment, so it is found among the activity's fragments
            // rather than as a started intent.
            assertTrue("the preview opened", activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof com.solvilix.biz.reading.cview.imagezoom.ImagePreviewFragment));
        } finally {
            new OkHttpClient().newCall(new Request.Builder().url(url + "news/articles/na1").delete().build()).execute().close();
        }
    }

    /** For a member, the bilingual icon hides and shows the Chinese translation of every paragraph, na1's second one too. */
    @Test
    public void theBilingualIconShowsEveryParagraphsTranslationToAMember() throws Exception {
        // Overrides the membership record so the reader treats the user as a member; the finally
        // block deletes it.
        put("reader/membership", "{\"status\": 1, \"user_id\": \"11\", \"left_days\": 30}");
        try {
            NewsArticleWebActivity activity = openNa1();
            pastThePopups(activity);
            ((RecyclerView) ((ViewGroup) activity.findViewById(com.solvilix.biz.reading.R.id.texas_view)).getChildAt(0)).scrollBy(0, 400);
            String second = "树木还能净化空气，为鸟类提供栖息之所。规划者说，随着树木长大，好处逐年增加。";
            View icon = activity.findViewById(R.id.iv_bilingual);
            icon.performClick();
            frames(activity, 10);
            // withText finds only shown views, so null here means the translation is hidden.
            assertEquals("the icon hides the translations", null, withText(activity.getWindow().getDecorView(), second));
            icon.performClick();
            View shown = null;
            for (int i = 0; i < 100 && shown == null; i++) {
                frames(activity, 1);
                shown = withText(activity.getWindow().getDecorView(), second);
            }
            assertTrue("the second paragraph's translation shows", shown != null && shown.getHeight() > 0);
        } finally {
            new OkHttpClient().newCall(new Request.Builder().url(url + "reader/membership").delete().build()).execute().close();
        }
    }

    /** 读完了 at the end of na1 finishes the reading as the reader does: the reader closes on its review or achievement page. */
    @Test
    public void finishReadingAtTheEndFinishesTheArticle() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        TexasView text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        // Scrolling to the last document item binds the footer that holds the finish button.
        text.scrollToPosition(text.getDocument().size() - 1);
        frames(activity, 10);
        TextView finish = activity.findViewById(R.id.finish);
        assertTrue("读完了 shows", finish.isShown() && finish.getHeight() > 0);
        assertEquals("读完了", finish.getText().toString());
        finish.performClick();
        Intent next = null;
        // The next page opens only after the finish is processed, hence the polling.
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // the word review first when the notebook has words, else the achievement page
        String opened = next == null ? null : next.getComponent().getClassName();
        assertTrue(opened, AchievementActivity.class.getName().equals(opened) || ReviewWordActivity.class.getName().equals(opened));
        assertTrue(activity.isFinishing());
    }

    /** 纠错 at the end of na1 opens the article's report page, which the server serves. */
    @Test
    public void theIssueLinkAtTheEndOpensTheReportPage() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        TexasView text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        text.scrollToPosition(text.getDocument().size() - 1);
        frames(activity, 10);
        activity.findViewById(R.id.iv_word_issue).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        String report = page.getStringExtra("url");
        // The report page's address must be exactly the server base plus this path.
        assertEquals(url + "news/report.html?article_id=na1", report);
        // Fetches that address from the server to confirm it serves the report page.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(report).build()).execute().body().string().contains("内容纠错"));
    }

    /** Once the core words close, a new user is offered the words-transfer trial. */
    @Test
    public void aNewUserIsOfferedTheWordsTransferTrial() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        // Checked straight after the popups are cleared, so the offer dialog must already be shown
        // by then.
        View offer = shownView(R.id.btn_confirm);
        assertNotNull("the trial is offered", offer);
        assertEquals("开始免费试用", ((TextView) offer).getText().toString());
    }

    /** na1's long sentence (s3, in p2) has its mark; a tap on it opens its card, which draws the sentence's words a space apart. */
    @Test
    public void theLongSentenceMarkOpensItsCardWithTheWordsApart() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        pastThePopups(activity);
        ((RecyclerView) ((ViewGroup) activity.findViewById(com.solvilix.biz.reading.R.id.texas_view)).getChildAt(0)).scrollBy(0, 300);
        frames(activity, 10);
        float[] mark = boxIn(activity, "p2", tag -> tag instanceof LongSentenceHolder);
        assertNotNull("the long sentence's mark is laid out", mark);
        tap(activity, mark[0] + (mark[2] + mark[4]) / 2, mark[1] + (mark[3] + mark[5]) / 2);
        View sentence = null;
        for (int i = 0; i < 300 && sentence == null; i++) {
            idle();
            sentence = shownView(R.id.long_difficult_view_break_and_answer);
        }
        assertNotNull("the card opened", sentence);
        // each word drawn after another on its line, and those of them that stand less than a space apart
        List<String> after = new ArrayList<>();
        List<String> close = new ArrayList<>();
        float[] end = {-1};
        // A canvas subclass intercepts each drawText call; end holds the previous word's right
        // edge in a one-element array, which the anonymous class can update.
        sentence.draw(new Canvas(Bitmap.createBitmap(sentence.getWidth(), sentence.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String word, float x, float y, android.graphics.Paint paint) {
                // A word counts only when it starts right of the previous end, so the first word
                // and words that begin a new line are skipped; with a space 10 px wide and a
                // previous end of 100, a word at 105 (gap 5, under 8) is close, while one at 110
                // is not.
                if (end[0] >= 0 && x > end[0]) {
                    after.add(word);
                    if (x - end[0] < paint.measureText(" ") * 0.8f) {
                        close.add(word);
                    }
                }
                end[0] = x + paint.measureText(word);
            }
        });
        // More than five such words make sure the spacing check had enough pairs to test.
        assertTrue(after.toString(), after.size() > 5);
        assertEquals("[]", close.toString());
    }

    /** Left untouched for three seconds, the floating buttons slide right to tuck away. */
    @Test
    public void theFloatingButtonsTuckAwayAfterThreeSeconds() throws Exception {
        NewsArticleWebActivity activity = openNa1();
        // Three seconds of looper time pass with no touch, so the tuck-away timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        frames(activity, 20);
        // A positive translation means the buttons moved right.
        assertTrue(activity.findViewById(R.id.layout_bilingual).getTranslationX() > 0);
    }

    /** Without membership (the key-point popup not yet popped) the article opens with its notice, whose button closes it. */
    @Test
    public void anArticleOpenedWithoutMembershipShowsTheNoticeThatItsButtonCloses() throws Exception {
        // Overrides the popup state to not popped, which brings up the notice; the finally block
        // deletes the override.
        put("news/user_key_points_popup", "{\"popped\": false}");
        try {
            openNa1();
            View ok = null;
            for (int i = 0; i < 300 && ok == null; i++) {
                idle();
                ok = shownView(R.id.btn_ok);
            }
            assertTrue("the notice shows its button", ok != null && ok.getWidth() > 0);
            ok.performClick();
            idle();
            // After the click no shown dialog still holds the button.
            assertNull(shownView(R.id.btn_ok));
        } finally {
            new OkHttpClient().newCall(new Request.Builder().url(url + "news/user_key_points_popup").delete().build()).execute().close();
        }
    }

    /** Opens na1 as the home news list does, drawn and laid out. */
    private static NewsArticleWebActivity openNa1() throws Exception {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TexasView text = null;
        // Each pass sleeps 5 ms and runs 20 ms of looper time, so up to 300 passes allow 6
        // seconds; the activity is returned after the loop either way.
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        return activity;
    }

    /** Closes the core-word popup and taps the reading guide away, as a user does, then scrolls p1's end into view. */
    private static void pastThePopups(NewsArticleWebActivity activity) throws Exception {
        // Each pass closes the core-word popup only while its commit button shows, so the close
        // button belongs to that popup, and otherwise taps the guide away; after pass 50 with
        // neither shown it stops, as popups may show late.
        for (int i = 0; i < 300; i++) {
            idle();
            View close = shownView(R.id.iv_close);
            View guide = shownView(R.id.layout_guide);
            if (close != null && shownView(R.id.btn_commit) != null) {
                close.performClick();
            } else if (guide != null) {
                guide.performClick();
            } else if (i > 50) {
                break;
            }
        }
        // Forty frames let the closing animations finish before scrolling.
        frames(activity, 40);
        ViewGroup text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        ((RecyclerView) text.getChildAt(0)).scrollBy(0, 120);
        frames(activity, 10);
    }

    /**
     * The first box in the paragraph tagged paraTag whose tag matches: the paragraph view's place in the window, the
     * box's left, top, right and bottom in it, and the view's width.
     */
    private static float[] boxIn(NewsArticleWebActivity activity, String paraTag, java.util.function.Predicate<Object> match) {
        // Gathers every paragraph view in the window, then searches only those whose paragraph
        // carries the given tag.
        List<ParagraphView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (ParagraphView view : views) {
            Paragraph paragraph = view.getParagraph();
            if (paragraph == null || !paraTag.equals(paragraph.getTag())) {
                continue;
            }
            int[] at = new int[2];
            // The box bounds are relative to the paragraph view, so its window position is
            // returned as well for callers to add.
            view.getLocationInWindow(at);
            TextParagraph layout = paragraph.getLayout();
            for (int i = 0; i < layout.getLineCount(); i++) {
                Line line = layout.getLine(i);
                for (int j = 0; j < line.getCount(); j++) {
                    // Only Box items carry tags here; the first match in line order wins, and its
                    // end bounds are used.
                    if (line.getItem(j) instanceof Box && match.test(((Box) line.getItem(j)).getTag())) {
                        Bounds b = ((Box) line.getItem(j)).getEndBounds();
                        return new float[]{at[0], at[1], b.left, b.top, b.right, b.bottom, view.getWidth()};
                    }
                }
            }
        }
        // Null means no shown paragraph has a matching box, which callers assert against.
        return null;
    }

    /**
     * Pre-order walk that adds each paragraph view found, nested ones included.
     */
    private static void collect(View view, List<ParagraphView> out) {
        if (view instanceof ParagraphView) {
            out.add((ParagraphView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view with this id in a dialog on screen, or null. */
    private static View shownView(int id) {
        // Skips dialogs that no longer show and views that are not shown, returning the first
        // match in the order Robolectric lists shown dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** A tap given to the window at window coordinates, as a finger gives it. */
    private static void tap(NewsArticleWebActivity activity, float x, float y) {
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one point, short of the long-press timeout, so the gesture
        // reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The window drawn frame by frame as the screen shows it, so panels slide as drawn. */
    private static void frames(NewsArticleWebActivity activity, int count) throws Exception {
        View window = activity.getWindow().getDecorView();
        // One bitmap is reused; each draw is followed by idle(), so every frame advances the
        // looper by 20 ms.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            window.draw(new Canvas(frame));
            idle();
        }
    }

    /**
     * The real sleep lets background threads such as network calls make progress, then 20 ms of
     * looper time runs the tasks that fall due.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Sends the body as JSON with PUT and closes the response without checking its status.
     */
    private static void put(String path, String body) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(url + path)
                .put(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json"))).build()).execute().close();
    }

    /**
     * Returns the response body whatever its status, so callers poll by its content.
     */
    private static String get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url + path).build()).execute().body().string();
    }

    /**
     * Matches the view by its simple class name, then requires a height and a top more than 60 px
     * down the window; the first such view in depth-first order wins.
     */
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
