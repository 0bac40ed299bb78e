/*
 * Drives the reading settings screen in Robolectric against a local API server started once for
 * the class, then reads the server's stored copy back over HTTP to confirm what the screen sent.
 * The screen's load runs off the main thread, so each test sleeps and drains the main looper in a
 * loop before it touches the views. Before each test the user level is reset from a bundled JSON
 * resource. After each test the signed-in user is cleared and the reading settings are posted back
 * to SEED, so every test starts from the same server state whatever order the tests run in.
 */
package com.solvilix.news.setting.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.article.filter.WordFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ApiServer;

/**
 * Reading settings: the screen loads the reader's settings, and turning on "add looked-up words" or
 * picking a pronunciation sends the settings to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsReadingSettingsActivityTest {
    /**
     * Settings the server is reset to after every test: auto-add off, pronunciation "us" chosen
     * from "uk" and "us", and level "lv6". The tests assert that the screen starts from these
     * values, so changing SEED changes their expectations.
     */
    private static final String SEED = "{\"auto_add_word\": false, \"auto_pronunciation_by_look_up_dict\": false,"
            + " \"book_audio_speed\": 1.0, \"news_tts_speed\": 1.0, \"outline_vocabulary_label\": {\"id\": \"lv6\", \"name\": \"六级\", \"status\": true},"
            + " \"word_pronunciation\": {\"id\": \"us\", \"name\": \"美音\", \"options\": [{\"id\": \"uk\", \"name\": \"英音\"}, {\"id\": \"us\", \"name\": \"美音\"}]}}";
    /**
     * Base URL of the shared ApiServer, set once in startServer; relative paths are appended to it
     * with no separator added.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both the system property and SBClient's base URL point at the server, so code reading
        // either one reaches it; this must happen before any activity is built.
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** The settings show the user's level, which other tests in this JVM may have changed: put back the seeded one. */
    @Before
    public void seedUserLevel() throws Exception {
        // The seed is read from the same classpath tree the server's data lives under and sent
        // back with PUT; the response is closed without a status check.
        byte[] seed = ApiServer.class.getResourceAsStream("/server/data/reading/user/level.json").readAllBytes();
        new OkHttpClient().newCall(new Request.Builder().url(url + "reading/user/level")
                .put(RequestBody.create(seed, MediaType.get("application/json"))).build()).execute().close();
    }

    @After
    public void restore() throws Exception {
        // Clearing the user first keeps a test that signed in, such as the auto-add one, from
        // leaking its user into later tests.
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "reader/user_reading_setting")
                .post(RequestBody.create(SEED, MediaType.get("application/json"))).build()).execute()) {
            // Fails the test here if the reset was rejected, because the following tests assume
            // the seeded values.
            assertTrue(response.isSuccessful());
        }
    }

    /**
     * Returns the server's current reading settings as raw JSON; callers match substrings without
     * spaces, such as "\"auto_add_word\":true", so they rely on the server serializing compactly.
     */
    private static String stored() throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(url + "reader/user_reading_setting").build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void switchingAutoAddSavesTheSettings() throws Exception {
        User user = new User();
        user.userId = 21;
        user.userIdStr = "21";
        // The user with id 21 is stored before the screen is built, so it is in place when the
        // screen starts and saves.
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
        NewsReadingSettingsActivity activity = Robolectric.buildActivity(NewsReadingSettingsActivity.class).setup().get();
        // A fixed 100 rounds of 20 ms, about 2 seconds, with the main looper drained each round so
        // results posted back from the background load reach the views.
        for (int i = 0; i < 100; i++) { // the load runs on the io scheduler
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((SwitchCompat) activity.findViewById(R.id.toggle_learning_settings_auto_add)).setChecked(true);
        String body = "";
        // Polls up to 200 times, 20 ms apart (about 4 seconds), and stops as soon as the stored
        // JSON shows the change; on failure the assertion message is the last body read.
        for (int i = 0; i < 200 && !body.contains("\"auto_add_word\":true"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            body = stored();
        }
        assertTrue(body, body.contains("\"auto_add_word\":true"));
    }

    /** The pronunciation row offers the pronunciations in a dialog; the one picked there is saved. */
    @Test
    public void aPickedPronunciationIsSaved() throws Exception {
        // visible() attaches the window so the views get laid out, which the later height check on
        // the radio button needs.
        NewsReadingSettingsActivity activity = Robolectric.buildActivity(NewsReadingSettingsActivity.class).setup().visible().get();
        for (int i = 0; i < 100; i++) { // the load runs on the io scheduler
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirms the label shows the name of the seeded "us" option before anything is changed.
        assertEquals("美音", ((TextView) activity.findViewById(R.id.tv_learning_settings_current_pron)).getText().toString());
        activity.findViewById(R.id.layout_learning_settings_current_pron).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test does not fix the order of the radio buttons: if radio_1 does not carry the "uk"
        // option's name, radio_2 is used instead.
        RadioButton uk = dialog.findViewById(R.id.radio_1);
        if (!"英音".contentEquals(uk.getText())) {
            uk = dialog.findViewById(R.id.radio_2);
        }
        // The button must be shown and have a nonzero height, so a button that is clickable in
        // code but not reachable on screen fails here; the message is the height.
        assertTrue(uk.getHeight() + "", uk.isShown() && uk.getHeight() > 0);
        uk.performClick();
        // Picking a button does not save anything; the confirm button submits the choice, and the
        // loop below then waits for the stored pronunciation id to become "uk".
        dialog.findViewById(R.id.btn_confirm).performClick();
        String body = "";
        for (int i = 0; i < 200 && !body.contains("\"word_pronunciation\":{\"id\":\"uk\""); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            body = stored();
        }
        assertTrue(body, body.contains("\"word_pronunciation\":{\"id\":\"uk\""));
    }

    @Test
    public void collinsEntryOpensTheAppletPage() throws Exception {
        NewsReadingSettingsActivity activity = Robolectric.buildActivity(NewsReadingSettingsActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { // the load runs on the io scheduler
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View entry = activity.findViewById(R.id.tv_learning_settings_collins);
        assertEquals(View.VISIBLE, entry.getVisibility()); // Collins not bought: the entry shows
        entry.performClick();
        // getNextStartedActivity returns the intent the click started without launching it; only
        // the target class and the end of the "url" extra are checked, so the base of the URL is
        // left open.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("market/applets/collins/"));
    }

    /** The level row opens the word filter; the level picked there is saved by the server and named on the row. */
    @Test
    public void levelRowSavesThePickedLevel() throws Exception {
        NewsReadingSettingsActivity activity = Robolectric.buildActivity(NewsReadingSettingsActivity.class).setup().visible().get();
        for (int i = 0; i < 100; i++) { // the load runs on the io scheduler
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row starts with the name of the seeded "lv6" level.
        assertEquals("六级", ((TextView) activity.findViewById(R.id.tv_learning_settings_current_level)).getText().toString());
        View row = activity.findViewById(R.id.layout_learning_settings_current_level);
        assertTrue(row.getHeight() > 0);
        row.performClick();
        // The row opens the filter for a result; the same request intent builds the filter
        // activity below and later delivers its result back.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        WordFilterActivity filter = Robolectric.buildActivity(WordFilterActivity.class, open).setup().visible().get();
        RecyclerView picker = filter.findViewById(R.id.rv_level);
        // Waits until at least 4 level rows are bound, up to about 4 seconds, because position 2
        // is clicked next and must have a view holder.
        for (int i = 0; i < 200 && picker.getChildCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewHolderForAdapterPosition(2).itemView.performClick(); // 考研
        shadowOf(Looper.getMainLooper()).idle();
        View save = filter.findViewById(R.id.tv_check_level);
        assertTrue(save.isShown() && save.getHeight() > 0);
        save.performClick();
        // The filter finishes only after its save has gone through, so this loop also waits for
        // the save.
        for (int i = 0; i < 200 && !filter.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The filter and the settings screen were built separately, so the filter's result code
        // and intent are handed to the settings screen by hand, matched on the original request
        // intent.
        shadowOf(activity).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals("考研", ((TextView) activity.findViewById(R.id.tv_learning_settings_current_level)).getText().toString());
        // Reading the level back from the server shows the filter saved level id "lvky", not only
        // that the label changed.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + "reading/user/level").build()).execute()) {
            assertTrue(response.body().string().contains("\"level_id\":\"lvky\""));
        }
    }
}
