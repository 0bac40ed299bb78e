/*
 * Runs RecordWebListener on a BayWebView inside a bare Activity, against the server whose URL
 * ApiServer.start() returns and with a MediaRecorder shadow that writes bytes on start. The test
 * overrides the view's setUserAgent to keep every string it receives. heard() searches those
 * strings, and waitFor() polls them while idling the main looper for callbacks that arrive later.
 * A take runs prepare, start and finish in that order, and each test then checks which callbacks
 * the page received.
 */
package com.solvilix.biz.web.handler.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import app.base.activity.ActivityHost;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.lib.webview.BayWebView;
import server.ApiServer;

/**
 * A web exercise records a spoken answer through the hivoice links: prepare, start, finish; the
 * take goes to storage and to the speech service, and the page hears each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordWebListenerTest.MicShadow.class)
public class RecordWebListenerTest {

    /** The microphone of the test device: a take leaves a few bytes in its file. */
    @Implements(MediaRecorder.class)
    public static class MicShadow extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            // getOutputPath() is the file set on the recorder, so each take is four bytes long
            // rather than empty.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{1, 2, 3, 4});
            } catch (IOException e) {
                // The IOException is rethrown unchecked because start() declares none, failing the
                // test at the point of writing.
                throw new IllegalStateException(e);
            }
        }
    }

    private Activity activity;
    /**
     * Collects each string passed to setUserAgent, in order; it is a list because each step sends
     * its own callback.
     */
    private final List<String> scripts = new ArrayList<>();
    private RecordWebListener listener;

    @Before
    public void setUp() throws Exception {
        // A new server is started and set as the base URL before each test, and the hivoice.url
        // property below points at a path on that same server.
        String url = ApiServer.start();
        SBClient.BASE_API_URL = url;
        System.setProperty("hivoice.url", url + "hivoice/eval/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storage is initialised before the listener is built, since the take goes to storage.
        StorageUtils.init(activity.getApplication());
        // Each string is recorded before the normal setUserAgent runs, so the view otherwise
        // behaves as usual.
        BayWebView page = new BayWebView(activity, null) {
            @Override
            public void setUserAgent(String script) {
                scripts.add(script);
                super.setUserAgent(script);
            }
        };
        // The host ignores event listeners, so the listener never receives permission results
        // here; the denied test relies only on what happens before that point.
        ActivityHost host = new ActivityHost() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Intent getIntent() {
                return activity.getIntent();
            }

            @Override
            public void addListener(@NonNull ActivityEventListener l) {
            }

            @Override
            public void removeListener(@NonNull ActivityEventListener l) {
            }
        };
        listener = new RecordWebListener(host);
        listener.onCreate(page, null);
    }

    private static String start() {
        // Both parameters carry JSON escaped by Uri.encode, so quotes, braces and spaces survive
        // the query string; the hivoice part holds a header and a body with a mode and a text.
        return "solvilix.native.app://hivoice/start?oss=" + Uri.encode("{\"mediaCode\":\"hivoice-take\"}")
                + "&hivoice=" + Uri.encode("{\"header\":{\"appkey\":\"k\",\"session-id\":\"s-1\"},\"body\":{\"mode\":\"D\",\"text\":\"good morning\"}}");
    }

    /**
     * Returns true if any recorded string contains the callback text; order and count are not
     * checked.
     */
    private boolean heard(String callback) {
        for (String script : scripts) {
            if (script.contains(callback)) return true;
        }
        return false;
    }

    /**
     * Waits at most 100 rounds of 50 ms, about 5 seconds, idling the main looper each round so
     * posted callbacks run. On timeout it returns quietly and leaves the failure to the assertions
     * that follow.
     */
    private void waitFor(String callback) throws InterruptedException {
        for (int i = 0; i < 100 && !heard(callback); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTakeIsRecordedUploadedAndScored() throws Exception {
        // The microphone is granted first, so start can go straight to recording.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        assertTrue(listener.onUrlLoading("solvilix.native.app://hivoice/prepare?recorder="
                + Uri.encode("{\"engine\":\"aec\"}")));
        // The prepare callback is checked with no wait, so it must arrive before onUrlLoading
        // returns.
        assertTrue(heard("onPrepareSuccess()"));

        assertTrue(listener.onUrlLoading(start()));
        assertTrue(heard("onRecordStart()"));

        assertTrue(listener.onUrlLoading("solvilix.native.app://hivoice/finish"));
        // Scoring and upload finish later, so the test waits for each callback in turn.
        waitFor("onEvaluateSucceed(");
        waitFor("onUploadSucceed(");

        String score = null;
        for (String script : scripts) {
            int at = script.indexOf("onEvaluateSucceed('");
            if (at >= 0) {
                // The argument lies between the opening quote and the last "')" in the script. It
                // is Base64 of UTF-8 JSON, and if several scripts match, the last one wins.
                String arg = script.substring(at + "onEvaluateSucceed('".length(), script.lastIndexOf("')"));
                score = new String(Base64.decode(arg, Base64.DEFAULT), StandardCharsets.UTF_8);
            }
        }
        // If the score is missing or different, the failure message shows the decoded text.
        assertTrue(score, score != null && score.contains("\"score\": 86.4"));
        // The take is stored, and the page hears the upload succeeded.
        assertTrue(heard("onUploadSucceed('https://feedback-logs."));
    }

    @Test
    public void withoutTheMicrophoneThePageHearsAndTheSystemAsks() {
        // The microphone is denied, so start fails before any recording begins.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);

        assertTrue(listener.onUrlLoading(start()));

        assertTrue(heard("onGrandPermissionFailed()"));
        assertFalse(heard("onRecordStart()"));
        // The permission request made to the system carries request code 4096.
        assertEquals(4096, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void prepareNeedsRecorderOptionsAndAKnownEngine() {
        // A prepare link without the recorder parameter fails with a fixed message.
        assertTrue(listener.onUrlLoading("solvilix.native.app://hivoice/prepare"));
        assertTrue(heard("onPrepareFailed('recorder options is null')"));

        // An engine name the app doesn't know records nothing.
        assertTrue(listener.onUrlLoading("solvilix.native.app://hivoice/prepare?recorder="
                + Uri.encode("{\"engine\":\"default\"}")));
        // Neither prepare produced a success callback; whether a failure is reported for the
        // unknown engine is not checked.
        assertFalse(heard("onPrepareSuccess()"));
        // A link outside the hivoice host is not taken, so onUrlLoading returns false.
        assertFalse(listener.onUrlLoading("solvilix.native.app://other/start"));
    }
}
