/*
 * Robolectric tests of NewsArticleActivity, opened with the article id a2001 against a local
 * ApiServer. RxJava's IO scheduler is made immediate, and the hooks are reset after each test. The
 * article view draws its own text, so drawnWords replays its drawing onto a recording canvas and
 * maps each drawn word to a tap point, its paint colour and its background colour. tap turns such
 * a point into a touch on the view. The tests seed the server with PUT requests and read back what
 * the screen sent with GET requests on the same paths. Looper time is advanced with idleFor to
 * simulate reading and playback.
 */
package com.solvilix.news.article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.review.news.activity.GalvoVioActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The news article screen (nothing in the app starts it; it is opened by its own intent): the
 * article drawn word by word with its new and learned words coloured, a tapped word looked up,
 * back closing the lookup first, finishing the article opening its review, and listening: the paragraph audios
 * downloaded and played in turn, the paragraph being read highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static NewsArticleActivity open() {
        // The article's requests on the IO scheduler complete synchronously during setup.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsArticleActivity.class)
                .putExtra("article_id", "a2001");
        // visible() lays the view out, so it has the size drawnWords needs for its bitmap.
        NewsArticleActivity activity = Robolectric.buildActivity(NewsArticleActivity.class, intent).setup().visible().get();
        // A fixed five rounds of idling let callbacks that post further callbacks run to the end.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Each word the article view draws, with the point to tap it, its colour and its background; and the whole text, words joined by spaces, as one more key. */
    private static Map<String, float[]> drawnWords(View content) {
        // A LinkedHashMap keeps draw order. A word drawn twice keeps its first place in that order
        // but its last values.
        final Map<String, float[]> words = new LinkedHashMap<>();
        final StringBuilder all = new StringBuilder();
        // Holds the colour of the latest drawRect and is cleared after each text, so only a word
        // drawn right after a rect gets a background. For example, a yellow rect, then "Many",
        // then "libraries" records yellow for "Many" and 0 for "libraries".
        final int[] background = {0};
        Canvas canvas = new Canvas(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                background[0] = paint.getColor();
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Colours are stored as floats. Opaque colours are ints from -16777216 to -1,
                // which a float holds exactly, so the (int) casts in the tests give back the same
                // colour. The point has no padding yet, because tap adds it.
                words.put(text, new float[]{x + 2, y - 4, paint.getColor(), background[0]});
                background[0] = 0;
                all.append(all.length() == 0 ? "" : " ").append(text);
            }
        };
        content.draw(canvas);
        // The whole text, joined with single spaces, goes in as an extra key with an empty array.
        words.put(all.toString(), new float[0]);
        return words;
    }

    private static void tap(View content, float[] at) {
        long now = SystemClock.uptimeMillis();
        // The recorded point lacks the view's padding, so it is added here to get view
        // coordinates.
        float x = at[0] + content.getPaddingLeft();
        float y = at[1] + content.getPaddingTop();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, a short tap. The idle afterwards runs what the tap
        // posted.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView findText(View view, String text) {
        // Only shown views match, so hidden views holding the same text are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheArticleAndLooksUpATappedWord() throws Exception {
        NewsArticleActivity activity = open();
        View content = activity.findViewById(R.id.article_content);
        Map<String, float[]> words = drawnWords(content);
        // Besides the title and body, the drawn text includes the note mark and the two action
        // labels at the end.
        assertTrue(words.containsKey("Libraries Lend More Than Books Many libraries now lend tools, games and even fishing rods. "
                + "Visitors borrow a drill as easily as a novel. Librarians say the idea helps neighbours share "
                + "what they rarely need. ✎ 阅读原文 完成阅读"));
        // "drill" is a new word, "novel." a learned one.
        assertEquals(0xFFE5533D, (int) words.get("drill")[2]);
        assertEquals(0xFF28B28B, (int) words.get("novel.")[2]);

        tap(content, words.get("drill"));
        TextView meaning = null;
        for (int i = 0; i < 300 && meaning == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The lookup may be shown outside the article view, so the search starts at the decor
            // view.
            meaning = findText(activity.getWindow().getDecorView(), "电钻；钻头");
        }
        assertNotNull(meaning);

        // Back closes the lookup first and only then the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNoteMarkShowsTheParagraphsNotes() throws Exception {
        NewsArticleActivity activity = open();
        View content = activity.findViewById(R.id.article_content);
        // The note mark is a drawn glyph, and tapping it opens a popup window.
        tap(content, drawnWords(content).get("✎"));

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView note = null;
        for (int i = 0; i < 300 && note == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            note = findText(popup, "Reader52: My note on this paragraph");
        }
        assertNotNull(note);
        // Back dismisses the notes popup and leaves the screen open.
        activity.onBackPressed();
        assertFalse(popup.isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishingTheArticleOpensItsReview() {
        NewsArticleActivity activity = open();
        View content = activity.findViewById(R.id.article_content);
        tap(content, drawnWords(content).get("完成阅读"));

        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalvoVioActivity.class.getName(), review.getComponent().getClassName());
        // The review parameters are JSON text containing the quoted article id.
        assertTrue(review.getStringExtra("review_params").contains("\"a2001\""));
        // Starting the review also finishes the article screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIdleStretchCountsAMinuteAtMost() throws Exception {
        NewsArticleActivity activity = open();
        View content = activity.findViewById(R.id.article_content);
        // Ten idle minutes, a touch, ten seconds of reading: a minute of the idle stretch counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        long now = SystemClock.uptimeMillis();
        // A down followed by a cancel counts as user activity without clicking any view.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        tap(content, drawnWords(content).get("完成阅读"));

        // A GET on the article's user path returns what the finish reported.
        String sent = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "api/v2/news/user/articles/a2001").build()).execute().body().string();
        // used_time is in seconds: 60 for the capped idle stretch plus 10 of reading gives 70, so
        // the other 540 idle seconds are dropped.
        assertEquals(70, com.google.gson.JsonParser.parseString(sent).getAsJsonObject().get("used_time").getAsInt());
    }

    /**
     * Stores a body on the local server at the path. The response is closed unread.
     */
    private static void put(String path, String body) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(SBClient.BASE_API_URL + path)
                .put(RequestBody.create(body, MediaType.get("application/json"))).build()).execute().close();
    }

    @Test
    public void listeningDownloadsTheAudiosAndHighlightsTheParagraphBeingRead() throws Exception {
        String media = SBClient.BASE_API_URL + "media/news/";
        // Two sentence audios, one for paragraph p1 and one for p2, each with one URL under the
        // server's media path.
        put("news/articles/a2001/sentence_audios", "{\"article_id\": \"a2001\", \"sentence_audios\": ["
                + "{\"paragraph_id\": \"p1\", \"sentence_id\": \"s1\", \"audio_name\": \"a2001-p1.mp3\", \"audio_urls\": [\"" + media + "a2001-p1.mp3\"]},"
                + "{\"paragraph_id\": \"p2\", \"sentence_id\": \"s3\", \"audio_name\": \"a2001-p2.mp3\", \"audio_urls\": [\"" + media + "a2001-p2.mp3\"]}]}");
        put("media/news/a2001-p1.mp3", "ID3-p1");
        put("media/news/a2001-p2.mp3", "ID3-p2");
        // The player is faked by file URI in the news_audio cache directory, where the audios are
        // expected to land. Each file lasts 2000 ms.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "news_audio");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(new File(cache, "a2001-p1.mp3")).toString()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(new File(cache, "a2001-p2.mp3")).toString()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        NewsArticleActivity activity = open();
        // The listen menu shows the audio player bar before play is pressed.
        activity.findViewById(R.id.menu_listen).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_article_audio_player).getVisibility());
        activity.findViewById(R.id.article_audio_player_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After one idle the second paragraph's file is already in the cache, so both audios are
        // downloaded, not only the one playing.
        assertEquals("ID3-p2", new String(Files.readAllBytes(new File(cache, "a2001-p2.mp3").toPath())));
        View content = activity.findViewById(R.id.article_content);
        Map<String, float[]> words = drawnWords(content);
        // A word of the first paragraph is drawn over a highlight rect, and a word of the second
        // is not.
        assertTrue(words.get("Many")[3] != 0);
        assertEquals(0, (int) words.get("Librarians")[3]);
        // The first paragraph's audio ends; the second paragraph is read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        words = drawnWords(content);
        // Three seconds is past the first clip's 2000 ms, so the highlight has moved from the
        // first paragraph to the second.
        assertEquals(0, (int) words.get("Many")[3]);
        assertTrue(words.get("Librarians")[3] != 0);
    }
}
