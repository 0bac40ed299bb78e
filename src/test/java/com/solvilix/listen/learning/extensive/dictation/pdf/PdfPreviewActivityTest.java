/*
 * Runs PdfPreviewActivity against a local ApiServer that is started once for the class. The first
 * test uploads a small PDF with a PUT, opens the screen on that path, and checks both the title
 * and the copy saved under the cache's pdf/ folder. The second test opens a path the server does
 * not hold and expects the failure toast and no file. open() makes RxJava's IO work run on the
 * calling thread, so the download is finished once setup and the looper idle return.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.solvilix.base.android.AppHolder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The dictation PDF preview: the screen takes a PDF link and a title, downloads the file into the
 * app's cache (pdf/) and shows its title; a link the server doesn't have ends in a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfPreviewActivityTest {

    /**
     * Paths are appended to this URL with no separator in between, so the URL must end in a slash.
     */
    private static String sBaseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        sBaseUrl = ApiServer.start();
    }

    /**
     * Removes the immediate IO scheduler, so it does not leak into tests that run later in the
     * same JVM.
     */
    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static PdfPreviewActivity open(String url, String title) {
        // With the IO scheduler replaced by immediate, work subscribed on IO runs during setup
        // instead of on a background thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // the app's start hands its Application to AppHolder; each test has a new one
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfPreviewActivity.class)
                .putExtra("key_pdf_url", url)
                .putExtra("key_title", title);
        PdfPreviewActivity activity = Robolectric.buildActivity(PdfPreviewActivity.class, intent).setup().get();
        // Runs the callbacks posted to the main thread, such as setting the title or showing a
        // toast, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void downloadsThePdfIntoTheCacheAndShowsTheTitle() throws Exception {
        // A short ASCII body, so the downloaded file can be compared byte for byte as a string.
        String pdf = "%PDF-1.4\n% dictation week 1\n%%EOF\n";
        try (Response put = new OkHttpClient().newCall(new Request.Builder()
                .url(sBaseUrl + "files/dictation/week1.pdf")
                .put(RequestBody.create(pdf, MediaType.get("application/pdf")))
                .build()).execute()) {
            // try-with-resources closes the response body; the upload must have succeeded before
            // the screen asks for the file.
            assertTrue(put.isSuccessful());
        }

        PdfPreviewActivity activity = open(sBaseUrl + "files/dictation/week1.pdf", "Week 1 dictation");

        assertEquals("Week 1 dictation", activity.getTitle().toString());
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pdf/week1.pdf");
        assertTrue(saved.exists());
        assertEquals(pdf, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMissingFileShowsTheDownloadFailedToast() {
        open(sBaseUrl + "files/dictation/missing.pdf", "");

        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download must not leave a partial file in the cache.
        assertTrue(!new File(RuntimeEnvironment.getApplication().getCacheDir(), "pdf/missing.pdf").exists());
    }
}
