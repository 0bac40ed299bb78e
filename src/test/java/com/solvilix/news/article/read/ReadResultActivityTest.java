/*
 * Checks the read-aloud result screen against a record parsed from server-style JSON and passed in
 * through the screen's own intent factory. The test compares the shown title, sentence count and
 * time with the record's values. A second test starts the screen with no record and expects it to
 * finish at once.
 */
package com.solvilix.news.article.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.read.model.UserRecordResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The read-aloud result: the sentence count and the time used as the recording screen hands them over. */
@RunWith(RobolectricTestRunner.class)
public class ReadResultActivityTest {

    /**
     * The base URL is set before any activity starts, in case the screen issues requests while it
     * is being set up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void showsSentenceCountAndTimeUsed() {
        // Built the way the app gets it: the server's JSON read by the shared Gson (snake_case keys).
        UserRecordResult result = Model.fromJson("{\"article_id\": \"a1\", \"sentence_amount\": 12, \"used_time\": 125,"
                + " \"article_info\": {\"title_en\": \"A Walk\", \"title_cn\": \"散步\"},"
                + " \"user_info\": {\"avatar_url\": \"\"}}", UserRecordResult.class);
        // The record is passed only through createIntent; starting the activity with a bare
        // intent, as the next test does, gives it nothing to show.
        Intent intent = ReadResultActivity.createIntent(RuntimeEnvironment.getApplication(), true, result);

        ReadResultActivity activity = Robolectric.buildActivity(ReadResultActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("A Walk", ((TextView) activity.findViewById(R.id.tv_title_en)).getText().toString());
        // The count is shown as the number followed by a space and the unit, so sentence_amount 12
        // reads "12 句".
        assertEquals("12 句", ((TextView) activity.findViewById(R.id.tv_record_sentence_amount)).getText().toString());
        // used_time 125 is split into minutes and seconds: 125 / 60 gives 2, and the remainder 5
        // gives the seconds.
        assertEquals("2 分5 秒", ((TextView) activity.findViewById(R.id.tv_record_used_time)).getText().toString());
    }

    @Test
    public void closesWithoutResult() {
        // This intent carries no result, and the activity marks itself finishing during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadResultActivity.class);
        ReadResultActivity activity = Robolectric.buildActivity(ReadResultActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
