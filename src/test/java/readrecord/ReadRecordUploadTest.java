/*
 * Runs ReadRecordActivity against a local ApiServer, with the storage client's putObject shadowed
 * to always throw and the microphone shadowed by ReadSelectActivityTest's Mic. The test records
 * one take of a sentence and taps the row's wave line. It then waits until a toast appears or the
 * sentence shows up on the server. Last, it checks through the API that nothing was posted and
 * that the recorded audio file still exists.
 */
package readrecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.read.record.ReadRecordActivity;
import com.solvilix.news.article.read.select.ReadSelectActivityTest;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import recycler.BaseAdapter;
import server.ApiServer;

/** A take whose upload fails is not posted and stays on the device, to be uploaded when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReadSelectActivityTest.Mic.class, ReadRecordUploadTest.Outage.class},
        instrumentedPackages = "com.alibaba.sdk.android.oss")
public class ReadRecordUploadTest {

    /** The storage service is down: every upload fails. */
    @Implements(OSSClient.class)
    public static class Outage {
        /**
         * The Config's instrumentedPackages entry makes Robolectric instrument the storage SDK, so
         * this shadow replaces OSSClient's putObject.
         */
        @Implementation
        protected PutObjectResult putObject(PutObjectRequest request) throws ClientException {
            throw new ClientException("storage is down");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // A single server serves the whole class; its URL goes both into a system property and
        // into SBClient's base URL.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void aTakeThatFailsToUploadIsKept() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SentenceRecord sentence = new SentenceRecord();
        sentence.articleId = "ru1";
        sentence.paragraphId = "p1";
        sentence.sentenceId = "s1";
        sentence.content = "The river rose in spring.";
        sentence.userRecord = new UserRecord();
        // The starting path does not exist, so the later exists check passes only if recording put
        // a real file path into the row.
        sentence.userRecord.audioFilePath = "/nonexistent/s1.aac";
        ArrayList<SentenceRecord> sentences = new ArrayList<>();
        sentences.add(sentence);
        ActivityController<ReadRecordActivity> screen = Robolectric.buildActivity(ReadRecordActivity.class,
                ReadRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "ru1", false, sentences)).setup().visible();
        RecyclerView rows = screen.get().findViewById(R.id.rv_content);

        // The record button starts a take, and draining the looper lets the row change state
        // before its wave line is tapped.
        rows.getChildAt(0).findViewById(R.id.iv_record_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).findViewById(R.id.wave_line).performClick();
        // Polls at most 200 times at 25 ms, about five seconds, until a toast appears or the
        // server holds the sentence; it ends without failing and leaves the verdict to the
        // assertions.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && !posted(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The path is read back from the adapter's row state, so it is the file of the recorded
        // take rather than the path set above.
        String take = ((RecordSentenceHolder.RecordSentenceState) ((BaseAdapter<?>) rows.getAdapter()).getItem(0))
                .sentence.userRecord.audioFilePath;
        // The screen is torn down before the assertions, so the file must survive destroy.
        screen.pause().stop().destroy();

        assertFalse(posted());
        // The path serves as the failure message, naming the file that should still exist.
        assertTrue(take, new File(take).exists());
    }

    // Asks the server for the article's spoken sentences and searches the raw body for the
    // sentence id; try-with-resources closes the response.
    private static boolean posted() throws IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SBClient.BASE_API_URL + "news/user_speak_sentences?article_id=ru1").build()).execute()) {
            return response.body().string().contains("\"sentence_id\":\"s1\"");
        }
    }
}
