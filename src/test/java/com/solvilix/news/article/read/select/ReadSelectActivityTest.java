package com.solvilix.news.article.read.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.read.record.ReadRecordActivity;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Read aloud: the paragraphs come from the server; a non-member gets the first one picked and goes on to record its sentences. */
@RunWith(RobolectricTestRunner.class)
public class ReadSelectActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        put("news/articles/rs1/speak_paragraphs", "{\"article_id\": \"rs1\", \"paragraphs\": ["
                + "{\"paragraph_id\": \"p1\", \"sentence_amount\": 2, \"finished_amount\": 0, \"content\": \"One. Two.\","
                + " \"sentences\": [{\"sentence_id\": \"s1\", \"content\": \"One.\", \"user_speak_info\": {\"audio_url\": \"\", \"user_info\": {\"avatar_url\": \"\"}}},"
                + " {\"sentence_id\": \"s2\", \"content\": \"Two.\", \"user_speak_info\": {\"audio_url\": \"\", \"user_info\": {\"avatar_url\": \"\"}}}]},"
                + "{\"paragraph_id\": \"p2\", \"sentence_amount\": 1, \"finished_amount\": 0, \"content\": \"Three.\","
                + " \"sentences\": [{\"sentence_id\": \"s3\", \"content\": \"Three.\", \"user_speak_info\": {\"audio_url\": \"\", \"user_info\": {\"avatar_url\": \"\"}}}]}]}");
        put("phoenix/user_permission", "{}");
        put("reader/membership", "{\"status\": 0, \"user_id\": \"11\", \"left_days\": 0}");
    }

    private static void put(String path, String json) throws Exception {
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SBClient.BASE_API_URL + path)
                .put(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")))
                .build()).execute().close();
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
        Intent start = ReadSelectActivity.createIntent(RuntimeEnvironment.getApplication(), "rs1", false);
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
        assertEquals("rs1", next.getStringExtra("extra_article_id"));
        ArrayList<Parcelable> sentences = next.getParcelableArrayListExtra("extra_sentence_record");
        assertEquals(2, sentences.size());

        // The record screen opens on those sentences: one row each, then the finish button, off until a recording ends.
        ReadRecordActivity record = Robolectric.buildActivity(ReadRecordActivity.class, next).setup().get();
        RecyclerView rows = record.findViewById(R.id.rv_content);
        assertFalse(record.isFinishing());
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(4, rows.getAdapter().getItemViewType(2));
    }
}
