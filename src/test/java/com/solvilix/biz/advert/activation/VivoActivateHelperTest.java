/*
 * Tests VivoActivateHelper against a local API server that is started once for the class. Each
 * test first clears what the server stored for the activation path, then calls the helper, then
 * polls that path for an upload. A null from lastUpload means nothing arrived while it polled. The
 * first test needs the helper to remember the first activation, so that a repeat with the same
 * referrer sends nothing. The second test calls trackPay with an empty referrer value.
 */
package com.solvilix.biz.advert.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.advert.activation.vivo.smartchannel.VivoSmartChannelHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ApiServer;

/** Channel activation of the vivo channel: the activation is uploaded once; without a referrer nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class VivoActivateHelperTest {
    private static final String PATH = "adventure/activation/vivo";
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        // The base URL goes into both the system property and SBClient.BASE_API_URL, so code that
        // reads either one reaches the test server.
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** The last upload the server holds, or null; waits up to two seconds for one. */
    private static String lastUpload() throws Exception {
        for (int i = 0; i < 20; i++) {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + PATH).build()).execute()) {
                // Any status other than 200 counts as "nothing yet" and the loop retries. The
                // response is closed by try-with-resources before the sleep.
                if (response.code() == 200) {
                    // The body is returned as raw text, and the tests only look for substrings in
                    // it.
                    return response.body().string();
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void clearUploads() throws Exception {
        // A DELETE on the same path empties the server's store, so a later lastUpload sees only
        // new uploads. The response is closed at once.
        new OkHttpClient().newCall(new Request.Builder().url(url + PATH).delete().build()).execute().close();
    }

    private static VivoSmartChannelHelper.Info referrer(String value) {
        VivoSmartChannelHelper.Info info = new VivoSmartChannelHelper.Info();
        // Only rawValue is set; the other Info fields keep their defaults.
        info.rawValue = value;
        return info;
    }

    @Test
    public void activationIsUploadedOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        clearUploads();

        VivoActivateHelper.trackActivation(app, VivoActivateHelper.AppInfo.ReadAppInfo, referrer("referrer-1"));

        String upload = lastUpload();
        assertTrue(upload, upload.contains("ACTIVATION") && upload.contains("referrer-1")
                && upload.contains("com.solvilix.news"));
        // The pause lets any upload still pending from the first call arrive before the clear.
        // Otherwise it could be read as a second upload.
        Thread.sleep(300);
        clearUploads();
        VivoActivateHelper.trackActivation(app, VivoActivateHelper.AppInfo.ReadAppInfo, referrer("referrer-1"));
        // Null here means no upload within the polling window, so the repeat call with the same
        // referrer sent nothing.
        assertEquals(null, lastUpload());
    }

    @Test
    public void nothingIsSentWithoutAReferrer() throws Exception {
        clearUploads();

        // The referrer's rawValue is the empty string, and the assertion below requires that
        // nothing is uploaded.
        VivoActivateHelper.trackPay(RuntimeEnvironment.getApplication(), VivoActivateHelper.AppInfo.ReadAppInfo, referrer(""));

        assertEquals(null, lastUpload());
    }
}
