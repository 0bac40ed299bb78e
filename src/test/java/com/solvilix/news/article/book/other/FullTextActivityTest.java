/*
 * Runs the full-text screen against ApiServer, which serves each article's sentences, the audio
 * name and the addresses to fetch the audio from. The first test checks that each sentence fills
 * one row and that the exit button finishes the screen. The second test stores its own sentence
 * data for 80102 on the server first. It registers media with the shadow media player for only one
 * of the two audio addresses, then follows the highlight across sentences with the looper's clock.
 */
package com.solvilix.news.article.book.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import server.ApiServer;

/**
 * The book's full text: one row per sentence from the server, the close button leaves; the audio comes from
 * the first address that serves it, and the sentence being played is highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class FullTextActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls for up to 200 rounds of 25 ms, then idles once more, so work posted during the last
     * sleep has run before the final check fails or passes.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsEachSentenceInItsRowAndClosesOnExit() throws Exception {
        // The arguments are the article id, the name shown in article_name, a second name and a
        // further id; the sentences are fetched for 80101.
        FullTextActivity activity = Robolectric.buildActivity(FullTextActivity.class, FullTextActivity.createIntent(
                RuntimeEnvironment.getApplication(), 80101L, "Book the First", "A Tale of Two Cities", 801L)).setup().get();
        assertEquals("Book the First", ((TextView) activity.findViewById(R.id.article_name)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.container);
        // Article 80101 has three sentences on the server, so the screen is ready once three rows
        // exist.
        waitFor(() -> rows.getChildCount() == 3);

        TextView second = rows.getChildAt(1).findViewById(R.id.span_view);
        assertEquals("It was the age of wisdom, it was the age of foolishness.", second.getText().toString());

        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void triesTheNextAudioAddressAndHighlightsTheSentenceBeingPlayed() throws Exception {
        String address = SBClient.BASE_API_URL + "media/book/";
        // Replaces 80102's data on the server with a PUT. The first address is not a URL the
        // player can open, so playback can only come from the second. The execute call blocks
        // until the server answers, and close releases the response.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "reading/articles/80102/sentences")
                .put(okhttp3.RequestBody.create("{\"audio_name\": \"ch2.mp3\", \"audio_addresses\": [\"mirror\", \"" + address + "\"],"
                        + " \"sentences\": [{\"start\": 0, \"end\": 4200, \"content\": \"Call me Ishmael.\"},"
                        + " {\"start\": 4200, \"end\": 9100, \"content\": \"Some years ago I went to sea.\"}]}",
                        okhttp3.MediaType.get("application/json"))).build()).execute().close();
        // Only address plus ch2.mp3 is known to the shadow player: a 9100 ms file, matching the
        // end of the last sentence, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address + "ch2.mp3"), new ShadowMediaPlayer.MediaInfo(9100, 0));

        FullTextActivity activity = Robolectric.buildActivity(FullTextActivity.class, FullTextActivity.createIntent(
                RuntimeEnvironment.getApplication(), 80102L, "Loomings", "Moby-Dick", 802L)).setup().get();
        LinearLayout rows = activity.findViewById(R.id.container);
        waitFor(() -> rows.getChildCount() == 2);
        TextView first = rows.getChildAt(0).findViewById(R.id.span_view);
        TextView second = rows.getChildAt(1).findViewById(R.id.span_view);
        // The first sentence plays at once; five seconds on, the second one is being read.
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        // Moves the looper clock 5 s ahead. Playback is then at 5000 ms, which lies in the second
        // sentence's 4200 to 9100 range, so that row turns white and the first goes back to
        // 0xFF666666.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Color.WHITE, second.getCurrentTextColor());
        assertEquals(0xFF666666, first.getCurrentTextColor());
    }
}
