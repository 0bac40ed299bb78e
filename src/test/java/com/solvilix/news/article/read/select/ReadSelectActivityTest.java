package com.solvilix.news.article.read.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.article.read.ReadResultActivity;
import com.solvilix.news.article.read.record.ReadRecordActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;

/**
 * Read aloud from the news reader's icon: the paragraphs come from the server; a non-member gets the first one
 * picked, records a sentence (sent to the server), finishes and sees the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadSelectActivityTest.Mic.class)
public class ReadSelectActivityTest {

    /** The test device's microphone: a take leaves a few bytes in its file, which the device reads as 2.3 s long. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{1, 2, 3, 4});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(getOutputPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "2300");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void trialUserRecordsTheFirstParagraph() {
        // The news reader (na1, as the home news list opens it): its read-aloud icon opens the paragraph pick.
        NewsArticleWebActivity reader = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null
                || !reader.findViewById(R.id.menu_read).performClick());
        Intent start = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReadSelectActivity.class.getName(), start.getComponent().getClassName());
        ReadSelectActivity activity = Robolectric.buildActivity(ReadSelectActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitFor(() -> list.getAdapter().getItemCount() == 2
                && activity.findViewById(R.id.ll_read_select_btn).isEnabled());

        // The user's permission answers on its own request: a tap before it has come asks again.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || !activity.findViewById(R.id.ll_read_select_btn).performClick());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReadRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("na1", next.getStringExtra("extra_article_id"));
        ArrayList<Parcelable> sentences = next.getParcelableArrayListExtra("extra_sentence_record");
        assertEquals(2, sentences.size());

        // The record screen opens on those sentences: one row each, then the finish button, off until a recording ends.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReadRecordActivity record = Robolectric.buildActivity(ReadRecordActivity.class, next).setup().visible().get();
        RecyclerView rows = record.findViewById(R.id.rv_content);
        assertFalse(record.isFinishing());
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(4, rows.getAdapter().getItemViewType(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rows.getChildAt(2).findViewById(R.id.btn_finish).isEnabled());
        // A tap on the finish row beside its button is no sentence tap: nothing happens.
        rows.getChildAt(2).performClick();

        // Record the first sentence: its start button, then the wave to stop; the take goes to the server.
        rows.getChildAt(0).findViewById(R.id.iv_record_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getChildAt(0).findViewById(R.id.wave_line).isShown());
        rows.getChildAt(0).findViewById(R.id.wave_line).performClick();
        waitFor(() -> get("news/user_speak_sentences?article_id=na1").contains("\"sentence_id\":\"s1\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView finish = rows.getChildAt(2).findViewById(R.id.btn_finish);
        assertTrue(finish.isEnabled() && finish.getWidth() > 0);

        // Finishing hands the server's result to the result screen.
        finish.performClick();
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        Intent result = shadowOf(record).getNextStartedActivity();
        assertEquals(ReadResultActivity.class.getName(), result.getComponent().getClassName());
        ReadResultActivity shown = Robolectric.buildActivity(ReadResultActivity.class, result).setup().get();
        assertEquals("1 句", ((TextView) shown.findViewById(R.id.tv_record_sentence_amount)).getText().toString());
        assertEquals("0 分2 秒", ((TextView) shown.findViewById(R.id.tv_record_used_time)).getText().toString());
    }

    /** An account that may not record gets the server's notice from the button, and no record screen. */
    @Test
    public void anAccountThatMayNotRecordIsStopped() throws Exception {
        okhttp3.Request.Builder permission = new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "phoenix/user_permission");
        new okhttp3.OkHttpClient().newCall(permission.put(okhttp3.RequestBody.create(
                "{\"msg\": \"不能录音\", \"ugc_permission\": false}", okhttp3.MediaType.get("application/json"))).build()).execute().close();
        try {
            ReadSelectActivity activity = Robolectric.buildActivity(ReadSelectActivity.class,
                    ReadSelectActivity.createIntent(RuntimeEnvironment.getApplication(), "na1", false)).setup().get();
            waitFor(() -> activity.findViewById(R.id.ll_read_select_btn).isEnabled());
            waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(activity).peekNextStartedActivity() != null
                    || !activity.findViewById(R.id.ll_read_select_btn).performClick());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            new okhttp3.OkHttpClient().newCall(permission.delete().build()).execute().close();
        }
    }

    private static String get(String path) {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SBClient.BASE_API_URL + path).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
