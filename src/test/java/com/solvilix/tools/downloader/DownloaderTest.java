/*
 * Runs Downloader.download against a MockWebServer that is started before and shut down after each
 * test, with files written into a TemporaryFolder. Each call passes a one-task list, blocks on the
 * returned observable's single emission, and reads that task's Result from the map. The tests
 * cover moving on to the next url after a failure, failing a task that has no urls, and cancelling
 * by key after a task has ended.
 */
package com.solvilix.tools.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Downloader core: a task tries its urls in order and the file lands at the task's path.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsFromTheFirstUrlThatAnswers() throws Exception {
        // Responses are served in enqueue order: the first request gets a 404 and the second gets
        // the body. A successful result therefore shows the downloader moved on to the second url.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("audio bytes"));
        // The audio subdirectory does not exist yet, so a passing test shows the downloader
        // creates the parent directory.
        File target = new File(tmp.getRoot(), "audio/a.mp3");
        DownloadTask task = new DownloadTask.Builder()
            .setPath(target.getAbsolutePath())
            .setUrls(Arrays.asList(server.url("/missing").toString(), server.url("/a.mp3").toString()))
            .build();

        // toBlocking().single() waits for the one result map and fails if the observable emits
        // none or more than one.
        Map<String, Downloader.Result> results = Downloader.download(RuntimeEnvironment.getApplication(),
            Collections.singletonList(task), null, 0, "test").toBlocking().single();

        Downloader.Result result = results.get(task.getUid());
        assertTrue(result.success);
        assertEquals(target, result.file);
        assertEquals("audio bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // Exactly two requests means the 404 url was tried once and the good url once, with no
        // retry of either.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void taskWithNoUrlFails() {
        File target = new File(tmp.getRoot(), "b.mp3");
        // The task has a path but no urls; the result must be a failure and no file may appear at
        // that path.
        DownloadTask task = new DownloadTask.Builder().setPath(target.getAbsolutePath()).build();

        Map<String, Downloader.Result> results = Downloader.download(RuntimeEnvironment.getApplication(),
            Collections.singletonList(task), null, 0, "test").toBlocking().single();

        assertFalse(results.get(task.getUid()).success);
        assertFalse(target.exists());
    }

    @Test
    public void cancellingAnEndedTaskLeavesItsNextRunAlone() {
        // One enqueued response for each of the loop's two runs.
        server.enqueue(new MockResponse().setBody("skin"));
        server.enqueue(new MockResponse().setBody("skin"));
        for (String dir : new String[] {"first", "second"}) {
            DownloadTask task = new DownloadTask.Builder().setKey("skin")
                .setPath(new File(tmp.getRoot(), dir + "/skin.zip").getAbsolutePath())
                .setUrls(Collections.singletonList(server.url("/skin.zip").toString()))
                .build();
            Map<String, Downloader.Result> results = Downloader.download(RuntimeEnvironment.getApplication(),
                Collections.singletonList(task), null, 0, "test").toBlocking().single();
            // The result is looked up under skin, the task's key, rather than by getUid.
            assertTrue(results.get("skin").success);
            // Cancelling skin after this run has already ended must not stop the next run with the
            // same key, which must also succeed.
            Downloader.cancel(RuntimeEnvironment.getApplication(), "skin", "test");
        }
    }
}
